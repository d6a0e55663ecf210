/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts and logins: SMS codes, register, login and new-device binding, password reset and
 * change, role choice and relative binding, push token, logout, app version check.
 */
public class AccountApi implements Api {

    /** smsType values the app sends with a code request. */
    static final int SMS_REGISTER = 1;
    static final int SMS_FORGET = 2;
    static final int SMS_DEVICE = 3;
    static final int SMS_RELATIVE = 4;

    @Override
    public void register(Backend backend) {
        backend.onOpen(ServerCode.sms, this::sms);
        backend.onOpen(ServerCode.register, this::register);
        backend.onOpen(ServerCode.login, this::login);
        backend.onOpen(ServerCode.imei, this::bindDevice);
        backend.onOpen(ServerCode.userforget, this::forgetPassword);
        backend.onOpen(ServerCode.userLogout, this::logout);
        backend.onOpen(ServerCode.version, this::version);
        backend.on(ServerCode.changepassword, this::changePassword);
        backend.on(ServerCode.PatientToken, this::pushToken);
        backend.on(ServerCode.PatientType, this::patientType);
        backend.on(ServerCode.SynchronizeIndex, this::bindCard);
        backend.on(ServerCode.SynchronizeTips, this::answerTips);
    }

    /** CaptchaBean {phone, smsType}: keeps a 4-digit code for the phone in the outbox. */
    Object sms(Call call) {
        String phone = call.str("phone");
        int smsType = call.integer("smsType");
        if (!isPhone(phone)) {
            return Reply.failed("手机号格式错误");
        }
        Account account = call.store().account(phone);
        if (smsType == SMS_REGISTER && account != null) {
            return Reply.failed("该手机号已注册，请直接登录");
        }
        if ((smsType == SMS_FORGET || smsType == SMS_DEVICE || smsType == SMS_RELATIVE)
                && account == null) {
            return Reply.failed("该手机号尚未注册");
        }
        call.sms().send(phone, smsType);
        return Reply.ok("验证码已发送，请注意查收");
    }

    /**
     * RegisterBean {step, phone, captcha, password, confirmPassword}. Step 1 checks the phone and
     * code; step 2 creates the account and logs it in on this device.
     */
    Object register(Call call) {
        String phone = call.str("phone");
        if (!isPhone(phone)) {
            return Reply.failed("手机号输入有误");
        }
        if (call.store().account(phone) != null) {
            return Reply.failed("该手机号已注册，请直接登录");
        }
        if (!call.sms().check(phone, call.str("captcha"))) {
            return Reply.failed("验证码错误或已过期");
        }
        if (call.integer("step") == 1) {
            return Reply.ok("验证成功");
        }
        String problem = checkNewPassword(call.str("password"), call.str("confirmPassword"));
        if (problem != null) {
            return Reply.failed(problem);
        }
        Account account = call.store().createAccount(phone, call.str("password"));
        call.sms().consume(phone);
        addDevice(account, call.deviceId());
        Session session = call.store().openSession(account, call.deviceId(), false);
        return Reply.ok("注册成功")
                .with("userInfo", account.userInfo())
                .with("token", session.token)
                .with("isTips", account.tips())
                .with("welcome", 1)
                .with("inviteId", inviterOf(call.store(), phone));
    }

    /**
     * LoginBean {username, password}. 200 on a known device (other logins of the account end);
     * 202 on a new device, whose login stays pending until it is bound with an SMS code (imei).
     */
    Object login(Call call) {
        Account account = call.store().account(call.str("username"));
        if (account == null || !account.password.equals(call.str("password"))) {
            return Reply.failed("用户名或密码错误");
        }
        String deviceId = call.deviceId();
        boolean knownDevice = isBlank(deviceId) || account.devices.isEmpty()
                || account.devices.contains(deviceId);
        Session session = call.store().openSession(account, deviceId, !knownDevice);
        Reply reply;
        if (knownDevice) {
            addDevice(account, deviceId);
            call.store().replaceOtherSessions(account, session.token);
            reply = Reply.ok("登录成功");
        } else {
            reply = Reply.status(202, "您正在新设备上登录，请验证手机号");
        }
        return reply.with("userInfo", account.userInfo())
                .with("token", session.token)
                .with("isTips", account.tips())
                .with("patientType", account.diabetic());
    }

    /** CaptchaBean {phone, captcha} after a 202 login: confirms this device for the account. */
    Object bindDevice(Call call) {
        Session session = call.session();
        if (session == null) {
            throw ApiError.login("登录已失效，请重新登录");
        }
        String phone = call.str("phone");
        if (!session.account.phone.equals(phone)) {
            return Reply.failed("手机号与登录账号不一致");
        }
        if (!call.sms().check(phone, call.str("captcha"))) {
            return Reply.failed("验证码错误或已过期");
        }
        call.sms().consume(phone);
        addDevice(session.account, call.deviceId());
        session.pending = false;
        call.store().replaceOtherSessions(session.account, session.token);
        return Reply.ok("设备绑定成功");
    }

    /** RegisterBean of the reset screen: step 1 checks phone and code, step 2 sets the password. */
    Object forgetPassword(Call call) {
        String phone = call.str("phone");
        if (!isPhone(phone)) {
            return Reply.failed("手机号输入有误");
        }
        Account account = call.store().account(phone);
        if (account == null) {
            return Reply.failed("该手机号尚未注册");
        }
        if (!call.sms().check(phone, call.str("captcha"))) {
            return Reply.failed("验证码错误或已过期");
        }
        if (call.integer("step") == 1) {
            return Reply.ok("验证成功");
        }
        String problem = checkNewPassword(call.str("password"), call.str("confirmPassword"));
        if (problem != null) {
            return Reply.failed(problem);
        }
        account.password = call.str("password");
        call.sms().consume(phone);
        // Logins elsewhere end; the caller's own login (if it is this account's) stays.
        call.store().closeSessions(account, call.account() == account ? call.token() : null);
        return Reply.ok("密码修改成功，请重新登录");
    }

    /** PasswordBean {oldPassword, newPassword, confirmPassword}. */
    Object changePassword(Call call) {
        Account account = call.account();
        if (!account.password.equals(call.str("oldPassword"))) {
            return Reply.failed("原密码错误");
        }
        String problem = checkNewPassword(call.str("newPassword"), call.str("confirmPassword"));
        if (problem != null) {
            return Reply.failed(problem);
        }
        account.password = call.str("newPassword");
        call.store().closeSessions(account, call.token());
        return Reply.ok("密码修改成功");
    }

    /** PushBean {pushToken}. */
    Object pushToken(Call call) {
        call.account().pushToken = call.str("pushToken");
        return Reply.ok();
    }

    /** No body; ends the login the request carries. */
    Object logout(Call call) {
        if (call.session() != null) {
            call.store().closeSession(call.session().token);
        }
        return Reply.ok("退出成功");
    }

    /**
     * No body; compares the header's appVersion with the catalogue's current version. A client
     * that sends no version (0) is not offered an update.
     */
    Object version(Call call) {
        Map<String, Object> latest = call.catalogue().object("version");
        int current = call.appVersion();
        if (current > 0 && current < Call.toInt(latest.get("versionCode"), 0)) {
            int minVersion = Call.toInt(latest.get("minVersionCode"), 0);
            return Reply.ok()
                    .with("appUrl", latest.get("appUrl"))
                    .with("appInfo", latest.get("appInfo"))
                    .with("isMust", current < minVersion ? 1 : 0);
        }
        return Reply.ok("当前已是最新版本").with("appUrl", "").with("appInfo", "").with("isMust", 0);
    }

    /**
     * PatientTypeBean by step. 1: the role screen's diseaseType (1, 2 diabetes type; 3 none).
     * 2: a relative names a patient by phone; a registered patient gets a code (nextStep 3),
     * another phone gets an invitation (nextStep 0). 3: the patient's code binds the two.
     */
    Object patientType(Call call) {
        Account account = call.account();
        switch (call.integer("step")) {
            case 1:
                int diseaseType = call.integer("diseaseType");
                if (diseaseType < 1 || diseaseType > 3) {
                    throw ApiError.refused("请选择用户类型");
                }
                account.diseaseType = diseaseType;
                account.patientType = diseaseType == 3 ? Account.ROLE_VISITOR : Account.ROLE_PATIENT;
                return Reply.ok().with("nextStep", diseaseType == 3 ? 0 : 1);
            case 2:
                return nameRelative(call, account);
            case 3:
                return confirmRelative(call, account);
            default:
                throw ApiError.refused("请求步骤有误");
        }
    }

    private Object nameRelative(Call call, Account account) {
        String phone = call.str("phone");
        if (!isPhone(phone)) {
            throw ApiError.refused("患者手机号格式错误");
        }
        if (phone.equals(account.phone)) {
            throw ApiError.refused("不能绑定自己的手机号");
        }
        if (call.store().account(phone) == null) {
            Map<String, Object> invitation = new LinkedHashMap<String, Object>();
            invitation.put("id", call.store().nextId());
            invitation.put("phone", phone);
            invitation.put("name", call.str("userName", ""));
            invitation.put("relation", call.integer("relation"));
            invitation.put("time", System.currentTimeMillis());
            account.records(HomeApi.INVITATIONS).add(invitation);
            return Reply.ok("已向该手机号发送邀请").with("nextStep", 0);
        }
        call.sms().send(phone, SMS_RELATIVE);
        return Reply.ok("验证码已发送至患者手机").with("nextStep", 3);
    }

    private Object confirmRelative(Call call, Account account) {
        String phone = call.str("phone");
        Account patient = call.store().account(phone);
        if (patient == null) {
            throw ApiError.refused("该手机号尚未注册");
        }
        if (!call.sms().check(phone, call.str("captcha"))) {
            throw ApiError.refused("验证码错误或已过期");
        }
        call.sms().consume(phone);
        String name = call.str("userName", "");
        account.patientType = Account.ROLE_RELATIVE;
        if (account.realname.isEmpty()) {
            account.realname = name;
        }
        if (OrderApi.find(account.records("patients"), "patientId", patient.id) == null) {
            Map<String, Object> link = new LinkedHashMap<String, Object>();
            link.put("id", call.store().nextId());
            link.put("patientId", patient.id);
            link.put("phone", patient.phone);
            link.put("realname", patient.realname);
            link.put("relation", call.integer("relation"));
            account.records("patients").add(link);

            Map<String, Object> friend = new LinkedHashMap<String, Object>();
            friend.put("id", call.store().nextId());
            friend.put("friendId", account.id);
            friend.put("friendName", name);
            friend.put("friendPhone", account.phone);
            friend.put("relation", call.integer("relation"));
            patient.records("friends").add(friend);
        }
        return Reply.ok("绑定成功").with("nextStep", 0);
    }

    /**
     * BindBean {icfNo, name}: binds an ICF card of the catalogue's "icfCards" to the account. A
     * card unknown to the programme, or bound to another account, is refused; a given name must
     * be the card holder's.
     */
    Object bindCard(Call call) {
        Account account = call.account();
        String icf = call.str("icfNo", "");
        Map<String, Object> card = null;
        for (Map<String, Object> c : call.catalogue().list("icfCards")) {
            if (String.valueOf(c.get("icf")).equalsIgnoreCase(icf)) {
                card = c;
            }
        }
        if (card == null) {
            return Reply.failed("该ICF卡号不存在，请核对后重新输入");
        }
        icf = String.valueOf(card.get("icf"));
        String holder = String.valueOf(card.get("name"));
        if (call.has("name") && !holder.equals(call.str("name"))) {
            return Reply.failed("姓名与ICF卡登记信息不一致");
        }
        for (Account other : call.store().accounts()) {
            if (other != account && icf.equals(other.icf)) {
                return Reply.failed("该ICF卡号已被其他账号绑定");
            }
        }
        account.icf = icf;
        account.patientType = Account.ROLE_PATIENT;
        if (account.realname.isEmpty()) {
            account.realname = holder;
        }
        return Reply.ok("绑定成功").with("icf", icf);
    }

    /** UpdateTipsBean {isTips}: the answer to the bind-card prompt, 1 done or 2 skipped. */
    Object answerTips(Call call) {
        int answer = call.integer("isTips");
        if (answer != 1 && answer != 2) {
            return Reply.failed("请求参数有误");
        }
        call.account().tipsAnswer = answer;
        return Reply.ok();
    }

    /** The id of the latest account that invited this phone, 0 when none did. */
    private static int inviterOf(Store store, String phone) {
        int inviter = 0;
        long latest = -1;
        for (Account a : store.accounts()) {
            for (Map<String, Object> inv : a.records(HomeApi.INVITATIONS)) {
                long time = ((Number) inv.get("time")).longValue();
                if (phone.equals(inv.get("phone")) && time >= latest) {
                    latest = time;
                    inviter = a.id;
                }
            }
        }
        return inviter;
    }

    /** null when the new password is acceptable, else the message to show. */
    static String checkNewPassword(String password, String confirm) {
        if (isBlank(password)) {
            return "密码不能为空";
        }
        if (password.length() < 6 || password.length() > 16) {
            return "密码长度应为6-16位";
        }
        if (!password.equals(confirm)) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void addDevice(Account account, String deviceId) {
        if (!isBlank(deviceId)) {
            account.devices.add(deviceId);
        }
    }
}
