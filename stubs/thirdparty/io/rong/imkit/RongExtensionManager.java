// Stand-in for the RongCloud IM kit: the registered input-bar extension modules; no network.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private final List<IExtensionModule> mModules = new CopyOnWriteArrayList<>();

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(mModules);
    }

    List<IPluginModule> pluginsFor(Conversation.ConversationType type) {
        List<IPluginModule> out = new ArrayList<>();
        for (IExtensionModule m : mModules) {
            List<IPluginModule> list = m.getPluginModules(type);
            if (list != null) {
                out.addAll(list);
            }
        }
        return out;
    }
}
