package yzhl.com.hzd.home;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import yzhl.com.hzd.doctor.presenter.RongImPlugin;
import yzhl.com.hzd.doctor.view.adapter.RedPacketMessage;
import yzhl.com.hzd.doctor.view.adapter.RedPacketProvider;

/**
 * The application: keeps the context that the behaviour-log DAOs use and starts the chat client.
 */
public class ApplicationController extends Application {

    private static Context utilsContext;

    @Override
    public void onCreate() {
        super.onCreate();
        utilsContext = getApplicationContext();
        RongIM.init(this);
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageTemplate(new RedPacketProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new IExtensionModule() {
            @Override
            public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
                return Collections.<IPluginModule>singletonList(new RongImPlugin());
            }
        });
    }

    public static Context getutilsContext() {
        return utilsContext;
    }
}
