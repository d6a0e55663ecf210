package yzhl.com.hzd.treatment;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/** What the treatment tests share: a stored medication plan and the treatment page. */
final class TreatmentScreens {

    private TreatmentScreens() {
    }

    /** A running plan of 二甲双胍片: 1 片 in the morning at 07:30, as the plan screen saves it. */
    static Map<String, Object> seedPlan(Backend backend) {
        synchronized (backend.store()) {
            Map<String, Object> slot = new LinkedHashMap<String, Object>();
            slot.put("infoId", 900);
            slot.put("date", "07:30");
            slot.put("dose", 1.0);
            Map<String, Object> slots = new LinkedHashMap<String, Object>();
            slots.put("morning", slot);
            Map<String, Object> plan = new LinkedHashMap<String, Object>();
            plan.put("recordId", 800);
            plan.put("isStop", 0);
            plan.put("proId", 101);
            plan.put("proName", "二甲双胍片");
            plan.put("unit", "片");
            plan.put("totalDose", 1.0);
            plan.put("isRemind", 1);
            plan.put("slots", slots);
            AppTest.seed(backend).records("medicinePlans").add(plan);
            return plan;
        }
    }

    /** The treatment page, opened as the home grid opens it, with its plan loaded. */
    static TreatmentActivity openTreatment() throws InterruptedException {
        TreatmentActivity treatment = AppTest.start(TreatmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TreatmentActivity.class));
        AppTest.idleUntil(() -> ((TextView) treatment.findViewById(R.id.treatment_guide)).length() > 0, 10000);
        return treatment;
    }
}
