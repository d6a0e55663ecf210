/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's own data, in memory: accounts, logins and per-account records. Handlers run one
 * at a time while holding this object's lock; code outside a handler synchronizes on it too.
 */
public class Store {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByPhone = new LinkedHashMap<String, Account>();
    private final Map<Integer, Account> accountsById = new LinkedHashMap<Integer, Account>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    /** Tokens ended by a login of the same account elsewhere (answered with -2). */
    private final Set<String> replaced = new HashSet<String>();
    private int nextAccountId = 10001;
    private long nextId = 1;

    public synchronized void clear() {
        accountsByPhone.clear();
        accountsById.clear();
        sessions.clear();
        replaced.clear();
        nextAccountId = 10001;
        nextId = 1;
    }

    /** A fresh id for a record of any kind. */
    public synchronized long nextId() {
        return nextId++;
    }

    public synchronized Account createAccount(String phone, String password) {
        if (accountsByPhone.containsKey(phone)) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        Account account = new Account(nextAccountId++, phone, password);
        accountsByPhone.put(phone, account);
        accountsById.put(account.id, account);
        return account;
    }

    public synchronized Account account(String phone) {
        return phone == null ? null : accountsByPhone.get(phone);
    }

    public synchronized Account accountById(int id) {
        return accountsById.get(id);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<Account>(accountsById.values());
    }

    /** Moves an account to another phone number (phone change). */
    public synchronized void changePhone(Account account, String phone) {
        if (accountsByPhone.containsKey(phone)) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        accountsByPhone.remove(account.phone);
        account.phone = phone;
        accountsByPhone.put(phone, account);
    }

    public synchronized Session openSession(Account account, String deviceId, boolean pending) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        Session session = new Session(token.toString(), account, deviceId, pending);
        sessions.put(session.token, session);
        return session;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized boolean isReplaced(String token) {
        return token != null && replaced.contains(token);
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Ends every other login of the account; their tokens are then answered with -2. */
    public synchronized void replaceOtherSessions(Account account, String keepToken) {
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            Session s = it.next();
            if (s.account == account && !s.token.equals(keepToken)) {
                replaced.add(s.token);
                it.remove();
            }
        }
    }

    /** Ends every login of the account but keepToken (may be null), e.g. after a new password. */
    public synchronized void closeSessions(Account account, String keepToken) {
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            Session s = it.next();
            if (s.account == account && !s.token.equals(keepToken)) {
                it.remove();
            }
        }
    }
}
