package backend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's REST server (Interfaces/Appservice), which can't be had: an HTTP server
 * on a loopback address and a free port that keeps its members and records in memory, starting
 * from stubs/seed.json. It reads the app's Earn/(user id) records from the database stand-in.
 * Replies carry "flag" as the string "true" or "false" and a "message" that says why.
 */
public class Backend {
    private static String url;

    private final JsonObject seed;
    private final List<Member> members = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Question> questions = new ArrayList<>();
    private final Set<String> credited = new HashSet<>();
    private int nextId;

    static class Member {
        String uniqueId, userName, mobileNo, password, referralCode, referredBy, gcmId = "";
        double earning, referralEarning;
        boolean referralCredited;
    }

    static class Withdrawal {
        String uniqueId, mobileNo, status;
        double amount;
        long time;
    }

    static class Question {
        String uniqueId, question, answer;
    }

    /** Starts the server once in this process; returns its base URL, ending with "/". */
    public static synchronized String start() throws IOException {
        if (url == null) {
            final Backend backend = new Backend();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> backend.serve(exchange));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return url;
    }

    Backend() {
        seed = new Gson().fromJson(new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        members.addAll(Arrays.asList(gson.fromJson(seed.get("members"), Member[].class)));
        withdrawals.addAll(Arrays.asList(gson.fromJson(seed.get("withdrawals"), Withdrawal[].class)));
        questions.addAll(Arrays.asList(gson.fromJson(seed.get("help"), Question[].class)));
        for (Member m : members) {
            nextId = Math.max(nextId, Integer.parseInt(m.uniqueId) + 1);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> reply;
        int status = 200;
        synchronized (this) {
            reply = route(exchange.getRequestURI().getPath().substring(1), form);
        }
        if (reply == null) {
            status = 404;
            reply = answer(false, "No such path");
        }
        byte[] json = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    Map<String, Object> route(String path, Map<String, String> form) {
        Member member = memberById(form.get("user_unique_id"));
        switch (path) {
            case "Android/register":
                return register(form);
            case "Android/authentication":
                return authenticate(form);
            case "Android/userNotification":
                List<Map<String, Object>> notices = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("notifications")) {
                    notices.add(map("notification", e.getAsString()));
                }
                return list(notices);
            default:
                break;
        }
        if (member == null) {
            return answer(false, "Unknown member");
        }
        switch (path) {
            case "Weekly/AddUser":
                return addUser(member);
            case "Weekly/PendingWorkTask":
                return pendingWork(member, form.get("task_name"));
            case "Weekly/NiceWork":
                return niceWork(member);
            case "Android/getUserBalance":
                Map<String, Object> balance = answer(true, "");
                balance.put("earning", money(member.earning));
                balance.put("referral_earning", money(member.referralEarning));
                balance.put("wallet", money(withdrawn(member, true)));
                balance.put("main_balance", money(mainBalance(member)));
                balance.put("block_status", blocked(member));
                balance.put("max_click", seed.get("max_click").getAsInt());
                return balance;
            case "Android/WalletWithdrawal":
                return withdraw(member, form.get("mobile_no"), form.get("amount"));
            case "Android/withdrawalData":
                List<Map<String, Object>> history = new ArrayList<>();
                for (Withdrawal w : withdrawals) {
                    if (w.uniqueId.equals(member.uniqueId)) {
                        Map<String, Object> row = map("mobile_no", w.mobileNo);
                        row.put("amount", money(w.amount));
                        row.put("date", "/Date(" + w.time + ")/");
                        row.put("status", w.status);
                        history.add(0, row);
                    }
                }
                return list(history);
            case "Help_Support/add":
                Question q = new Question();
                q.uniqueId = member.uniqueId;
                q.question = form.get("description");
                q.answer = "";
                questions.add(q);
                return answer(true, "Your question has been sent");
            case "Help_Support/report":
                List<Map<String, Object>> report = new ArrayList<>();
                for (Question each : questions) {
                    if (each.uniqueId.equals(member.uniqueId)) {
                        Map<String, Object> row = map("Q", each.question);
                        row.put("A", each.answer);
                        report.add(row);
                    }
                }
                return list(report);
            case "Android/UnderJoining":
                List<Map<String, Object>> group = new ArrayList<>();
                for (Member joined : members) {
                    if (member.uniqueId.equals(joined.referredBy)) {
                        Map<String, Object> row = map("user_name", joined.userName);
                        row.put("user_count", String.valueOf(joinedUnder(joined)));
                        group.add(row);
                    }
                }
                return list(group);
            default:
                return null;
        }
    }

    private Map<String, Object> register(Map<String, String> form) {
        String mobileNo = form.get("mobile_no");
        if (memberByMobile(mobileNo) != null) {
            return answer(false, "This mobile number is already registered");
        }
        Member referrer = null;
        for (Member m : members) {
            if (m.referralCode.equalsIgnoreCase(String.valueOf(form.get("referral")))) {
                referrer = m;
            }
        }
        if (referrer == null) {
            return answer(false, "No member has this referral code");
        }
        Member m = new Member();
        m.uniqueId = String.valueOf(nextId++);
        m.userName = form.get("user_name");
        m.mobileNo = mobileNo;
        m.password = form.get("user_password");
        String letters = m.userName.replaceAll("[^A-Za-z]", "").toUpperCase();
        m.referralCode = letters.substring(0, Math.min(4, letters.length())) + m.uniqueId;
        m.referredBy = referrer.uniqueId;
        m.gcmId = form.containsKey("gcm_id") ? form.get("gcm_id") : "";
        members.add(m);
        return memberReply(m, "Registered successfully");
    }

    private Map<String, Object> authenticate(Map<String, String> form) {
        Member m = memberByMobile(form.get("mobile_no"));
        if (m == null) {
            return answer(false, "This mobile number is not registered");
        }
        if (!m.password.equals(form.get("user_password"))) {
            return answer(false, "Wrong password");
        }
        if (form.containsKey("gcm_id")) {
            m.gcmId = form.get("gcm_id");
        }
        return memberReply(m, "Login successful");
    }

    private Map<String, Object> memberReply(Member m, String message) {
        Map<String, Object> data = map("unique_id", m.uniqueId);
        data.put("user_name", m.userName);
        data.put("mobile_no", m.mobileNo);
        data.put("refrell_code", m.referralCode);
        Map<String, Object> reply = answer(true, message);
        reply.put("data", data);
        reply.put("applicationgmail", "member" + m.uniqueId + "@members.example");
        reply.put("gcm_id", m.gcmId);
        reply.put("max_click", String.valueOf(seed.get("max_click").getAsInt()));
        reply.put("block_status", blocked(m));
        return reply;
    }

    private Map<String, Object> addUser(Member m) {
        Member referrer = memberById(m.referredBy);
        if (referrer == null || m.referralCredited) {
            return answer(false, "The referral has already been credited");
        }
        m.referralCredited = true;
        referrer.referralEarning += seed.get("referral_bonus").getAsDouble();
        return answer(true, "The referral has been credited");
    }

    /** The member's Earn records in the database, by push key. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> earnRecords(Member m) {
        Object records = FirebaseDatabase.getInstance().read("Earn/" + m.uniqueId);
        return records instanceof Map ? (Map<String, Map<String, Object>>) records : new HashMap<String, Map<String, Object>>();
    }

    /** The member's Earn records of today: a push key holds the time it was made in microseconds. */
    private List<Map<String, Object>> todaysRecords(Member m) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date());
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> record : earnRecords(m).entrySet()) {
            Date made = new Date(Long.parseLong(record.getKey().substring(1)) / 1000);
            if (today.equals(day.format(made))) {
                records.add(record.getValue());
            }
        }
        return records;
    }

    /** Blocked when the member's clicks of today (records with status 0) reach max_click. */
    private boolean blocked(Member m) {
        int clicks = 0;
        for (Map<String, Object> record : todaysRecords(m)) {
            if ("0".equals(String.valueOf(record.get("status")))) {
                clicks++;
            }
        }
        return clicks >= seed.get("max_click").getAsInt();
    }

    private Map<String, Object> pendingWork(Member m, String task) {
        JsonObject totals = task == null ? null : seed.getAsJsonObject("tasks").getAsJsonObject(task);
        if (totals == null) {
            return answer(false, "There is no task " + task);
        }
        Map<String, Integer> done = new HashMap<>();
        for (Map<String, Object> record : todaysRecords(m)) {
            if (task.equals(record.get("task"))) {
                String status = String.valueOf(record.get("status"));
                done.put(status, done.getOrDefault(status, 0) + 1);
            }
        }
        Map<String, Object> reply = answer(true, "");
        String[][] kinds = {{"impression", "2"}, {"click", "0"}, {"download", "1"}};
        for (String[] kind : kinds) {
            int total = totals.get("total_" + kind[0]).getAsInt();
            reply.put("total_" + kind[0], String.valueOf(total));
            reply.put(kind[0], String.valueOf(Math.max(0, total - done.getOrDefault(kind[1], 0))));
        }
        return reply;
    }

    private Map<String, Object> niceWork(Member m) {
        JsonObject rates = seed.getAsJsonObject("rates");
        double sum = 0;
        for (Map.Entry<String, Map<String, Object>> record : earnRecords(m).entrySet()) {
            Object task = record.getValue().get("task");
            String kind = rateName(String.valueOf(record.getValue().get("status")));
            if (task != null && !task.toString().isEmpty() && kind != null && credited.add(m.uniqueId + record.getKey())) {
                sum += rates.get(kind).getAsDouble();
            }
        }
        if (sum == 0) {
            return answer(false, "No new work to credit");
        }
        m.earning += sum;
        return answer(true, "Rs " + money(sum) + " credited for your work");
    }

    private static String rateName(String status) {
        switch (status) {
            case "2":
                return "view";
            case "0":
                return "click";
            case "1":
                return "install";
            default:
                return null;
        }
    }

    private Map<String, Object> withdraw(Member m, String mobileNo, String amountText) {
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return answer(false, "Please enter a valid amount");
        }
        if (amount > mainBalance(m)) {
            return answer(false, "Your balance is too low: Rs " + money(mainBalance(m)));
        }
        Withdrawal w = new Withdrawal();
        w.uniqueId = m.uniqueId;
        w.mobileNo = mobileNo;
        w.amount = amount;
        w.time = System.currentTimeMillis();
        w.status = "Pending";
        withdrawals.add(w);
        return answer(true, "Your withdrawal of Rs " + money(amount) + " is pending");
    }

    /** Paid out (Success) or, with pending, asked for and not refused. */
    private double withdrawn(Member m, boolean paidOnly) {
        double sum = 0;
        for (Withdrawal w : withdrawals) {
            if (w.uniqueId.equals(m.uniqueId) && (w.status.equals("Success") || (!paidOnly && w.status.equals("Pending")))) {
                sum += w.amount;
            }
        }
        return sum;
    }

    private double mainBalance(Member m) {
        return m.earning + m.referralEarning - withdrawn(m, false);
    }

    private int joinedUnder(Member m) {
        int count = 0;
        for (Member each : members) {
            if (m.uniqueId.equals(each.referredBy)) {
                count++;
            }
        }
        return count;
    }

    private Member memberById(String uniqueId) {
        for (Member m : members) {
            if (m.uniqueId.equals(uniqueId)) {
                return m;
            }
        }
        return null;
    }

    private Member memberByMobile(String mobileNo) {
        for (Member m : members) {
            if (m.mobileNo.equals(mobileNo)) {
                return m;
            }
        }
        return null;
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount);
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> answer(boolean flag, String message) {
        Map<String, Object> reply = map("flag", String.valueOf(flag));
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> list(List<Map<String, Object>> data) {
        Map<String, Object> reply = answer(true, "");
        reply.put("data", data);
        return reply;
    }
}
