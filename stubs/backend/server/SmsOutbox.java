/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the SMS gateway: codes are kept here instead of being sent, and a test reads
 * them with {@link Backend#lastSms(String)}. The app checks for 4-digit codes.
 */
public class SmsOutbox {

    /** A code is accepted for ten minutes after it is sent. */
    public static final long VALID_MILLIS = 10 * 60 * 1000L;

    public static class Sms {
        public final String phone;
        public final int smsType;
        public final String code;
        public final long sentAt = System.currentTimeMillis();
        boolean used;

        Sms(String phone, int smsType, String code) {
            this.phone = phone;
            this.smsType = smsType;
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<Sms>> sent = new LinkedHashMap<String, List<Sms>>();

    public synchronized void clear() {
        sent.clear();
    }

    public synchronized String send(String phone, int smsType) {
        String code = String.format("%04d", random.nextInt(10000));
        List<Sms> list = sent.get(phone);
        if (list == null) {
            list = new ArrayList<Sms>();
            sent.put(phone, list);
        }
        list.add(new Sms(phone, smsType, code));
        return code;
    }

    /** The latest message sent to the phone, or null. */
    public synchronized Sms last(String phone) {
        List<Sms> list = phone == null ? null : sent.get(phone);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** True when code is the phone's latest code, unused and not expired. */
    public synchronized boolean check(String phone, String code) {
        Sms sms = last(phone);
        return sms != null && !sms.used && code != null && sms.code.equals(code.trim())
                && System.currentTimeMillis() - sms.sentAt < VALID_MILLIS;
    }

    /** Marks the phone's latest code as used, once the step it confirms is done. */
    public synchronized void consume(String phone) {
        Sms sms = last(phone);
        if (sms != null) {
            sms.used = true;
        }
    }
}
