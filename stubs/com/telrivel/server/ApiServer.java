// Stand-in for the app's REST server (the real one can't be had here): a small working server
// for every path of data/ApiService, keeping users, codes, tokens, records, complaints and
// settings in memory. Its own outside services are plain: SMS (login codes, safe-messages) is
// printed and kept in OUTBOX, not sent; the AI assessment and the state estimate are plain
// rules on the input; the WeChat code exchange derives an openid from the code.
package com.telrivel.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ApiServer {
  public static final int DAILY_LIMIT = 3;
  /** Messages the SMS stand-in "sent": {phone, text}. */
  public static final List<String[]> OUTBOX = Collections.synchronizedList(new ArrayList<>());

  private static HttpServer server;
  private static final Gson gson = new Gson();
  private static final SecureRandom random = new SecureRandom();
  private static final Map<String, String> codes = new HashMap<>();
  private static final Map<String, User> usersByKey = new HashMap<>();
  private static final Map<String, User> usersByToken = new HashMap<>();
  private static final Map<Integer, Map<String, Object>> records = new LinkedHashMap<>();
  private static final Map<Integer, Map<String, Object>> complaints = new LinkedHashMap<>();
  private static final Map<String, String> links = new HashMap<>();
  private static int nextId = 1;

  static final class User {
    final int id = nextId++;
    final String phone;
    String token;
    String shareName;
    Map<String, Object> userInfo;
    Map<String, Object> contact;
    Map<String, Object> timer;
    final List<Integer> recordIds = new ArrayList<>();

    User(String phone) {
      this.phone = phone;
    }
  }

  private ApiServer() {}

  /** Starts the server on the host and port of {@code baseUrl} unless it already runs there. */
  public static synchronized void start(String baseUrl) throws IOException {
    if (server != null) return;
    URI uri = URI.create(baseUrl);
    try {
      server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
    } catch (BindException alreadyRunning) {
      return;
    }
    server.createContext("/", ApiServer::handle);
    server.start();
  }

  /** Stops answering (the state stays for the next start). */
  public static synchronized void stop() {
    if (server != null) server.stop(0);
    server = null;
  }

  public static void main(String[] args) throws IOException {
    String url = args.length > 0 ? args[0] : "http://127.0.0.1:8765/";
    start(url);
    System.out.println("API stand-in listening on " + url);
  }

  private static void handle(HttpExchange ex) throws IOException {
    try {
      byte[] body = readAll(ex.getRequestBody());
      Object[] r;
      synchronized (ApiServer.class) {
        r = route(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(1), ex, body);
      }
      byte[] out = (r[1] instanceof String ? (String) r[1] : gson.toJson(r[1])).getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type",
          r[1] instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
      ex.sendResponseHeaders((Integer) r[0], out.length);
      try (OutputStream os = ex.getResponseBody()) {
        os.write(out);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      ex.sendResponseHeaders(500, -1);
    } finally {
      ex.close();
    }
  }

  private static Object[] reply(int code, Object body) {
    return new Object[] {code, body};
  }

  private static Map<String, Object> detail(String message) {
    return Collections.singletonMap("detail", message);
  }

  private static Object[] route(String method, String path, HttpExchange ex, byte[] raw) {
    JsonObject in = raw.length == 0 || isMultipart(ex) ? new JsonObject()
        : gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
    String key = method + " " + path;
    switch (key) {
      case "POST auth/request-otp": {
        String phone = str(in, "phone");
        if (phone.isEmpty()) return reply(400, detail("phone required"));
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        sms(phone, "验证码 " + code);
        return reply(200, Collections.singletonMap("message", "验证码已发送"));
      }
      case "POST auth/verify": {
        String phone = str(in, "phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(str(in, "otp"))) return reply(400, detail("验证码错误"));
        codes.remove(phone);
        return reply(200, login(phone, null));
      }
      case "POST auth/one-click-login":
        if (str(in, "phone").isEmpty()) return reply(400, detail("phone required"));
        return reply(200, login(str(in, "phone"), null));
      case "POST auth/wechat-login": {
        String code = str(in, "code");
        if (code.isEmpty()) return reply(400, detail("code required"));
        String digest = sha256(code);
        return reply(200, login("wx:" + digest.substring(0, 16), "o" + digest.substring(0, 27)));
      }
      case "GET complaints/list/public": {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : complaints.values()) {
          if (((Number) c.get("is_public")).intValue() == 1) list.add(c);
        }
        return reply(200, Collections.singletonMap("complaints", list));
      }
      case "POST status/estimate":
        return reply(200, estimate(num(in, "heart_rate"), num(in, "hrv")));
      default:
        break;
    }
    if (path.startsWith("s/")) {
      String page = links.get(path.substring(2));
      return page == null ? reply(404, detail("not found")) : reply(200, page);
    }
    User user = authorized(ex);
    if (user == null) return reply(401, detail("invalid token"));
    switch (key) {
      case "GET share/name":
        return reply(200, Collections.singletonMap("name", user.shareName));
      case "PUT share/name":
        user.shareName = str(in, "name");
        return reply(200, Collections.singletonMap("name", user.shareName));
      case "GET auth/checkin-limit":
        return reply(200, limit(user));
      case "GET records/emergency-contact":
        return user.contact == null ? reply(404, detail("not set")) : reply(200, user.contact);
      case "POST records/emergency-contact":
        if (str(in, "nickname").isEmpty() || str(in, "relative_phone").isEmpty()) {
          return reply(400, detail("nickname and relative_phone required"));
        }
        user.contact = new LinkedHashMap<>();
        user.contact.put("nickname", str(in, "nickname"));
        user.contact.put("relative_phone", str(in, "relative_phone"));
        return reply(200, user.contact);
      case "GET records/user-info":
        return user.userInfo == null ? reply(404, detail("not set")) : reply(200, user.userInfo);
      case "POST records/user-info": {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String f : new String[] {"gender", "birth_year", "height", "weight", "hypertension_stage"}) {
          if (!in.has(f)) return reply(400, detail(f + " required"));
          info.put(f, num(in, f));
        }
        user.userInfo = info;
        return reply(200, info);
      }
      case "POST notify/timer-settings": {
        user.timer = new LinkedHashMap<>();
        user.timer.put("timer_period", num(in, "timer_period"));
        user.timer.put("notify_on_no_checkin", in.has("notify_on_no_checkin") && in.get("notify_on_no_checkin").getAsBoolean());
        return reply(200, Collections.singletonMap("message", "ok"));
      }
      case "POST report/safe-message": {
        String to = str(in, "relative_phone");
        if (to.isEmpty()) return reply(400, detail("relative_phone required"));
        sms(to, str(in, "nickname") + "报平安：今天已打卡，一切安好");
        return reply(200, Collections.singletonMap("message", "sent"));
      }
      case "POST records/drunk":
        return submit(user, in);
      case "GET records/summary":
        return reply(200, summary(user));
      case "POST ai/doubao-assessment":
        return reply(200, Collections.singletonMap("assessment", assess(num(in, "age"), str(in, "gender"))));
      case "POST share/url_link":
      case "POST share/encrypt": {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        links.put(id, "<html><body><p>" + esc(user.shareName == null ? user.phone : user.shareName)
            + " 心率 " + esc(str(in, "heart")) + " HRV " + esc(str(in, "hrv")) + " 状态 " + esc(str(in, "state"))
            + "</p></body></html>");
        URI base = URI.create("http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        return reply(200, Collections.singletonMap("link", base.resolve("s/" + id).toString()));
      }
      case "POST complaints/upload":
        return upload(user, ex, raw);
      case "GET complaints/list/my": {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : complaints.values()) {
          if (owns(user, c)) list.add(c);
        }
        return reply(200, Collections.singletonMap("complaints", list));
      }
      default:
        break;
    }
    if (path.startsWith("complaints/record/")) {
      int recordId = Integer.parseInt(path.substring("complaints/record/".length()));
      for (Map<String, Object> c : complaints.values()) {
        if (((Number) c.get("record_id")).intValue() == recordId && owns(user, c)) {
          return reply(200, c);
        }
      }
      return reply(404, detail("no complaint"));
    }
    if (path.startsWith("complaints/")) {
      Map<String, Object> c = complaints.get(Integer.parseInt(path.substring("complaints/".length())));
      if (c == null || !owns(user, c)) {
        return reply(404, detail("not found"));
      }
      if (method.equals("GET")) return reply(200, c);
      if (method.equals("PUT")) {
        c.put("is_public", num(in, "is_public"));
        c.put("updated_at", now());
        return reply(200, c);
      }
      if (method.equals("DELETE")) {
        complaints.remove(((Number) c.get("id")).intValue());
        records.get(((Number) c.get("record_id")).intValue()).put("has_complaint", false);
        return reply(200, Collections.singletonMap("message", "deleted"));
      }
    }
    return reply(404, detail("no route " + key));
  }

  private static Map<String, Object> login(String key, String openid) {
    User user = usersByKey.computeIfAbsent(key, User::new);
    if (user.token != null) usersByToken.remove(user.token);
    user.token = UUID.randomUUID().toString();
    usersByToken.put(user.token, user);
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("token", user.token);
    out.put("expires_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
    out.put("user_id", user.id);
    out.putAll(limit(user));
    if (openid != null) out.put("openid", openid);
    return out;
  }

  /** Whether the complaint is about one of the user's records. */
  private static boolean owns(User user, Map<String, Object> complaint) {
    return user.recordIds.contains(((Number) complaint.get("record_id")).intValue());
  }

  private static User authorized(HttpExchange ex) {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    if (auth == null || !auth.startsWith("Bearer ")) return null;
    return usersByToken.get(auth.substring(7));
  }

  private static int today(User user) {
    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    int n = 0;
    for (int id : user.recordIds) {
      if (((String) records.get(id).get("created_at")).startsWith(day)) n++;
    }
    return n;
  }

  private static Map<String, Object> limit(User user) {
    int count = today(user);
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("checkin_count", count);
    out.put("checkin_limit", DAILY_LIMIT);
    out.put("checkin_exceeded", count >= DAILY_LIMIT);
    out.put("checkin_whitelisted", false);
    return out;
  }

  private static Object[] submit(User user, JsonObject in) {
    if (today(user) >= DAILY_LIMIT) return reply(429, detail("今日打卡次数已达上限"));
    @SuppressWarnings("unchecked")
    Map<String, Object> rec = gson.fromJson(in, LinkedHashMap.class);
    int id = nextId++;
    rec.put("id", id);
    rec.put("created_at", now());
    rec.put("has_complaint", false);
    records.put(id, rec);
    user.recordIds.add(id);
    return reply(200, rec);
  }

  private static Map<String, Object> summary(User user) {
    Map<String, Integer> totals = new LinkedHashMap<>();
    List<Object> list = new ArrayList<>();
    for (int i = user.recordIds.size() - 1; i >= 0; i--) {
      Map<String, Object> rec = records.get(user.recordIds.get(i));
      list.add(rec);
      String state = rec.get("state") == null ? "未知" : (String) rec.get("state");
      totals.merge(state, 1, Integer::sum);
    }
    List<Object> items = new ArrayList<>();
    for (Map.Entry<String, Integer> e : totals.entrySet()) {
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("alcohol", e.getKey());
      item.put("total", e.getValue());
      items.add(item);
    }
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("totals", items);
    out.put("records", list);
    return out;
  }

  private static Map<String, Object> estimate(int heart, int hrv) {
    Map<String, Object> out = new LinkedHashMap<>();
    if (heart <= 0 || hrv <= 0) {
      out.put("status", -1);
      out.put("state", null);
    } else if (hrv >= 50 && heart <= 90) {
      out.put("status", 0);
      out.put("state", "元气满满");
    } else if (hrv < 30 || heart > 100) {
      out.put("status", 2);
      out.put("state", "疲惫乏力");
    } else {
      out.put("status", 1);
      out.put("state", "有点累");
    }
    return out;
  }

  private static String assess(int age, String gender) {
    String who = ("male".equals(gender) || "男".equals(gender)) ? "先生" : ("female".equals(gender) || "女".equals(gender)) ? "女士" : "朋友";
    String advice = age >= 60 ? "测量时请坐稳，保持放松" : "测量时请保持面部在框内";
    return "您好，" + who + "，" + advice + "。";
  }

  private static Object[] upload(User user, HttpExchange ex, byte[] raw) {
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    if (!isMultipart(ex)) return reply(400, detail("multipart required"));
    String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
    Map<String, byte[]> parts = new HashMap<>();
    String latin = new String(raw, StandardCharsets.ISO_8859_1);
    for (String part : latin.split(java.util.regex.Pattern.quote(boundary))) {
      int headerEnd = part.indexOf("\r\n\r\n");
      int nameAt = part.indexOf("name=\"");
      if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
      String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
      String data = part.substring(headerEnd + 4, part.length() - 2);
      parts.put(part.substring(0, headerEnd).contains("filename=") ? "file" : name, data.getBytes(StandardCharsets.ISO_8859_1));
    }
    if (!parts.containsKey("file") || parts.get("file").length == 0 || !parts.containsKey("record_id")) {
      return reply(400, detail("audio file and record_id required"));
    }
    int recordId = Integer.parseInt(new String(parts.get("record_id"), StandardCharsets.UTF_8).trim());
    if (!user.recordIds.contains(recordId)) return reply(404, detail("record not found"));
    int id = nextId++;
    Map<String, Object> c = new LinkedHashMap<>();
    c.put("id", id);
    c.put("record_id", recordId);
    c.put("audio_url", "complaints/" + id + "/audio");
    c.put("audio_size", parts.get("file").length);
    c.put("is_public", parts.containsKey("is_public")
        ? Integer.parseInt(new String(parts.get("is_public"), StandardCharsets.UTF_8).trim()) : 0);
    c.put("created_at", now());
    c.put("updated_at", now());
    complaints.put(id, c);
    records.get(recordId).put("has_complaint", true);
    return reply(200, c);
  }

  private static boolean isMultipart(HttpExchange ex) {
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    return type != null && type.startsWith("multipart/");
  }

  private static void sms(String phone, String text) {
    OUTBOX.add(new String[] {phone, text});
    System.out.println("[SMS stand-in] to " + phone + ": " + text);
  }

  private static long lastTime;

  /** ISO time, strictly increasing so that records keep their order. */
  private static String now() {
    lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date(lastTime));
  }

  private static String str(JsonObject o, String k) {
    return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
  }

  private static int num(JsonObject o, String k) {
    return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
  }

  private static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String sha256(String s) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toByteArray();
  }
}
