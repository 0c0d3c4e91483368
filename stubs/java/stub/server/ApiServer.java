/*
 * Stand-in for the servers the app talks to and that cannot be had here: the app's own API (login,
 * testees, drugs, orders, recipes, IM config), the token service, the clinic service, the drugstore
 * service, and the pictures and recipe files their answers point to. One HTTP server on loopback that
 * routes by path (whatever host a request names), with its state in memory, seeded from
 * /api-data.json on the class path. Every answer is computed from that state and the request.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class ApiServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    /** phone -> the last verification code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    /** account ID -> its login token */
    private final Map<String, String> userTokens = new HashMap<>();
    /** apptoken -> the token data issued with it */
    private final Map<String, JsonObject> appTokens = new HashMap<>();
    private final Random random = new Random();
    /** account ID of the last login, the session of requests that carry no known Token header */
    private String lastAccount;
    private int seq = 100000;
    /**
     * While set, each request whose route (its path in lower case) starts with it is answered
     * with HTTP 500 and no body, as by a server that fails; "/" fails them all.
     */
    public volatile String failing;

    private ApiServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1 at the port given (0: a free one), seeded from /api-data.json. */
    public static ApiServer start(int port) throws IOException {
        JsonObject data;
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("/api-data.json"),
                StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiServer server = new ApiServer(http, data);
        http.createContext("/", server);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code "sent" to the phone, or null. */
    public synchronized String verificationCode(String phone) {
        return codes.get(phone);
    }

    /** The clinic member of that id number as the member check stored it, or null. */
    public synchronized JsonObject clinicMember(String idNumber) {
        return find("clinicMembers", "IDNumber", idNumber);
    }

    /** The registration of that id as the consult request stored it, or null. */
    public synchronized JsonObject registration(String opdRegisterID) {
        return find("registrations", "OPDRegisterID", opdRegisterID);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in listening at " + server.url());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // The target as sent: URI would read the host out of a path that starts with "//".
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            String route = path.toLowerCase(Locale.ROOT);
            if (failing != null && route.startsWith(failing)) {
                send(ex, 500, null);
                return;
            }
            Headers h = ex.getRequestHeaders();
            if (route.startsWith("/rqd/")) {
                // A crash report (the app's crash reporter follows the server setting): taken and dropped.
                read(ex.getRequestBody());
                send(ex, 200, null);
                return;
            }
            Map<String, String> p = params(q < 0 ? null : target.substring(q + 1));
            String body = read(ex.getRequestBody());
            String type = h.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(params(body));
            }
            if (route.startsWith("/pictures/")) {
                JsonElement colour = data.getAsJsonObject("pictures").get(path.substring("/pictures/".length()));
                send(ex, colour == null ? 404 : 200, colour == null ? null : png(colour.getAsString()));
                return;
            }
            if (route.matches("/recipefiles/[^/]+/7")) {
                JsonObject recipe = find("recipes", "ID", path.split("/")[2]);
                if (!signed(h)) {
                    send(ex, 401, null);
                } else {
                    send(ex, recipe == null ? 404 : 200, recipe == null ? null : png(picture(recipe)));
                }
                return;
            }
            JsonObject out;
            switch (route) {
                case "/api/account/login": out = login(p); break;
                case "/api/account/getimconfig": out = imConfig(h); break;
                case "/api/account/sendverifycode": out = sendCode(p); break;
                case "/api/custom/save": out = saveTestee(p); break;
                case "/api/custom/getinfo": out = userInfo(p); break;
                case "/api/networkmedical/getkmapiconfig": out = appToken(); break;
                case "/usermembers/checkorgmember": out = checkOrgMember(p, h); break;
                case "/useropdregisters": out = register(p, h); break;
                case "/useropdregisters/getrecipefiles": out = recipeFiles(p, h); break;
                case "/api/code/getcommonuselist": out = commonWords(); break;
                case "/api/drug/getinfobycode": out = drug(p); break;
                case "/api/otcconsult/getrecipelist": out = recipeList(p); break;
                case "/api/otcconsult/getuserrecipeentity": out = recipeEntity(p); break;
                case "/api/order/commit": out = commit(body, h); break;
                case "/api/order/searchstoreorder": out = orderList(p, h); break;
                case "/api/order/searchorders": out = searchOrders(p, h); break;
                case "/api/order/updateorderstatus": out = updateOrderStatus(p); break;
                case "/api/order/getorderdetail": out = orderDetail(p); break;
                default:
                    send(ex, 404, null);
                    return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null);
        }
    }

    // ---- the app's API: account, testees

    private JsonObject login(Map<String, String> p) {
        JsonObject account = find("accounts", "AccountName", arg(p, "AccountName"));
        if (account == null) {
            return result(1, "账号不存在");
        }
        if (!str(account, "Password").equals(arg(p, "Password"))) {
            return result(1, "密码错误");
        }
        String id = str(account, "ID");
        if (!userTokens.containsKey(id)) {
            userTokens.put(id, UUID.randomUUID().toString().replace("-", ""));
        }
        lastAccount = id;
        JsonObject store = find("stores", "Id", str(account, "StoreId"));
        JsonObject d = new JsonObject();
        d.addProperty("ID", id);
        d.addProperty("AccountName", str(account, "AccountName"));
        d.addProperty("StoreId", str(store, "Id"));
        d.addProperty("StoreName", str(store, "StoreName"));
        d.addProperty("Pic", pictureUrl(str(store, "Pic")));
        d.addProperty("Token", userTokens.get(id));
        return result(0, "登录成功", d);
    }

    private JsonObject imConfig(Headers h) {
        JsonObject account = account(h);
        if (account == null) {
            return result(1, "请先登录");
        }
        JsonObject im = data.getAsJsonObject("im");
        JsonObject d = new JsonObject();
        d.add("sdkAppID", im.get("sdkAppID"));
        d.add("accountType", im.get("accountType"));
        d.addProperty("identifier", str(account, "AccountName"));
        d.addProperty("userSig", md5(str(im, "sdkAppID") + str(account, "AccountName")
                + userTokens.get(str(account, "ID"))));
        return result(0, "成功", d);
    }

    private JsonObject sendCode(Map<String, String> p) {
        String phone = arg(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            return result(2, "手机号码格式不正确");
        }
        JsonObject member = find("members", "PhoneNumber", phone);
        if (member != null) {
            return result(1, "该手机号码已经添加过", member);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("verification code for " + phone + ": " + code);
        return result(0, "验证码已发送");
    }

    private JsonObject saveTestee(Map<String, String> p) {
        String phone = arg(p, "PhoneNumber");
        String code = arg(p, "VerificationCode");
        if (phone.isEmpty()) {
            return result(1, "手机号码不能为空");
        }
        if (code.isEmpty()) {
            return result(1, "请输入验证码");
        }
        if (!code.equals(codes.get(phone))) {
            return result(1, "验证码错误");
        }
        if (find("members", "PhoneNumber", phone) != null) {
            return result(1, "该手机号码已经添加过");
        }
        codes.remove(phone);
        JsonObject m = new JsonObject();
        m.addProperty("AccountID", String.valueOf(++seq));
        m.addProperty("UserName", arg(p, "AccountName").isEmpty() ? phone : arg(p, "AccountName"));
        m.addProperty("PhoneNumber", phone);
        m.addProperty("Sex", arg(p, "Sex"));
        m.addProperty("Age", number(arg(p, "Age")));
        m.addProperty("Height", number(arg(p, "Height")));
        m.addProperty("Weight", number(arg(p, "Weight")));
        data.getAsJsonArray("members").add(m);
        return result(0, "保存成功", copy(m, new JsonObject(), "AccountID", "UserName", "PhoneNumber"));
    }

    private JsonObject userInfo(Map<String, String> p) {
        JsonObject member = find("members", "PhoneNumber", arg(p, "phone"));
        if (member == null) {
            return result(1, "用户不存在");
        }
        return copy(member, result(0, "成功"), "AccountID", "UserName", "PhoneNumber");
    }

    private JsonObject commonWords() {
        JsonArray list = new JsonArray();
        for (JsonElement word : data.getAsJsonArray("commonWords")) {
            JsonObject o = new JsonObject();
            o.add("Name", word);
            list.add(o);
        }
        return result(0, "成功", list);
    }

    private JsonObject drug(Map<String, String> p) {
        JsonObject drug = find("drugs", "BarCode", arg(p, "code"));
        if (drug == null) {
            return result(1, "未找到该条码对应的药品");
        }
        JsonObject d = copy(drug, new JsonObject(), "DrugName", "Indications", "ArtNo");
        d.addProperty("PictureUrl", pictureUrl(str(drug, "Picture")));
        return result(0, "成功", d);
    }

    // ---- token service, clinic service, drugstore service

    private JsonObject appToken() {
        JsonObject d = new JsonObject();
        String token = UUID.randomUUID().toString().replace("-", "");
        String nonce = Long.toHexString(random.nextLong());
        String user = str(data, "tokenUserId");
        d.addProperty("apptoken", token);
        d.addProperty("noncestr", nonce);
        d.addProperty("userid", user);
        d.addProperty("sign", md5(token + nonce + user));
        appTokens.put(token, d);
        return result(0, "成功", d);
    }

    /** Whether the request carries the headers of a token this server issued. */
    private boolean signed(Headers h) {
        JsonObject t = appTokens.get(h.getFirst("apptoken"));
        return t != null && str(t, "noncestr").equals(h.getFirst("noncestr"))
                && str(t, "sign").equals(h.getFirst("sign")) && str(t, "userid").equals(h.getFirst("userid"));
    }

    private JsonObject checkOrgMember(Map<String, String> p, Headers h) {
        if (!signed(h)) {
            return status(1, "签名验证失败", null);
        }
        String name = arg(p, "MemberName");
        String idNumber = arg(p, "IDNumber");
        String mobile = arg(p, "Mobile");
        if (name.isEmpty()) {
            return status(1, "就诊人姓名不能为空", null);
        }
        if (idNumber.isEmpty() && mobile.isEmpty()) {
            return status(1, "身份证号和手机号至少填写一项", null);
        }
        JsonObject member = null;
        for (JsonElement e : data.getAsJsonArray("clinicMembers")) {
            JsonObject c = e.getAsJsonObject();
            boolean same = idNumber.isEmpty()
                    ? mobile.equals(str(c, "Mobile")) && name.equals(str(c, "MemberName"))
                    : idNumber.equals(str(c, "IDNumber"));
            if (same) {
                member = c;
            }
        }
        if (member == null) {
            member = new JsonObject();
            member.addProperty("MemberID", String.valueOf(++seq));
            member.addProperty("MemberName", name);
            member.addProperty("Gender", number(arg(p, "Gender")));
            member.addProperty("Birthday", arg(p, "Birthday"));
            member.addProperty("Mobile", mobile);
            member.addProperty("IDNumber", idNumber);
            data.getAsJsonArray("clinicMembers").add(member);
        }
        return status(0, "成功", copy(member, new JsonObject(), "MemberID"));
    }

    private JsonObject register(Map<String, String> p, Headers h) {
        if (!signed(h)) {
            return status(1, "签名验证失败", null);
        }
        if (find("clinicMembers", "MemberID", arg(p, "MemberID")) == null) {
            return status(1, "就诊人不存在", null);
        }
        JsonArray registrations = data.getAsJsonArray("registrations");
        String id = String.valueOf(++seq);
        JsonObject r = new JsonObject();
        r.addProperty("OPDRegisterID", id);
        r.addProperty("MemberID", arg(p, "MemberID"));
        r.addProperty("OrderNO", "OPD" + id);
        r.addProperty("ChannelID", 50001 + registrations.size());
        r.addProperty("OrgnazitionID", arg(p, "OrgnazitionID"));
        r.addProperty("ConsultContent", arg(p, "ConsultContent"));
        r.addProperty("AllergicHistory", arg(p, "AllergicHistory"));
        registrations.add(r);
        return status(0, "成功", copy(r, new JsonObject(), "ChannelID", "OrderNO", "OPDRegisterID"));
    }

    private JsonObject recipeFiles(Map<String, String> p, Headers h) {
        if (!signed(h)) {
            return status(1, "签名验证失败", null);
        }
        String id = arg(p, "OPDRegisterID");
        if (find("registrations", "OPDRegisterID", id) == null) {
            return status(1, "挂号记录不存在", null);
        }
        JsonObject recipe = find("recipes", "OPDRegisterID", id);
        if (recipe == null) {
            return status(1, "医生尚未开具处方", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("RecipeFileUrl", recipeFileUrl(recipe));
        return status(0, "成功", d);
    }

    // ---- recipes

    private JsonObject recipeList(Map<String, String> p) {
        String accountId = arg(p, "accountId");
        String phone = arg(p, "phoneNumber");
        if (accountId.isEmpty() && phone.isEmpty()) {
            return result(1, "请提供用户或手机号码", new JsonArray());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("recipes")) {
            JsonObject r = e.getAsJsonObject();
            if (accountId.isEmpty() ? phone.equals(str(r, "PhoneNumber")) : accountId.equals(str(r, "AccountId"))) {
                found.add(recipeView(r));
            }
        }
        Collections.sort(found, (a, b) -> str(b, "RecipeDate").compareTo(str(a, "RecipeDate")));
        return paged(found, p);
    }

    private JsonObject recipeEntity(Map<String, String> p) {
        JsonObject recipe = find("recipes", "ID", arg(p, "networkRecipeNo"));
        if (recipe == null) {
            return result(1, "处方不存在");
        }
        return result(0, "成功", recipeView(recipe));
    }

    private JsonObject recipeView(JsonObject r) {
        JsonObject v = copy(r, new JsonObject(), "ID", "OrderNo", "AccountId", "PhoneNumber", "RecipSource",
                "RecipeName", "Remark", "RecipeDate", "Diagnosis");
        v.addProperty("RecipeFileUrl", recipeFileUrl(r));
        JsonArray drugs = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("DrugInfo")) {
            JsonObject drug = find("drugs", "ID", str(e.getAsJsonObject(), "DrugID"));
            JsonObject d = copy(e.getAsJsonObject(), new JsonObject(), "DrugID", "DrugNumber");
            copy(drug, d, "DrugName", "Price", "Specification", "ManufactorName");
            d.addProperty("PictureUrl", pictureUrl(str(drug, "Picture")));
            drugs.add(d);
        }
        v.add("DrugInfo", drugs);
        return v;
    }

    // ---- orders

    private JsonObject commit(String body, Headers h) {
        JsonObject b;
        try {
            b = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return commitFailure("订单数据格式错误");
        }
        JsonObject account = account(h);
        String storeId = str(b, "drugStoreID");
        if (storeId.isEmpty() && account != null) {
            storeId = str(account, "StoreId");
        }
        if (find("stores", "Id", storeId) == null) {
            return commitFailure("药店不存在");
        }
        JsonElement products = b.get("productList");
        if (products == null || !products.isJsonArray() || products.getAsJsonArray().size() == 0) {
            return commitFailure("请选择药品");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : products.getAsJsonArray()) {
            JsonObject item = copy(e.getAsJsonObject(), new JsonObject(), "ProductID", "ProductNum");
            if (find("drugs", "ID", str(item, "ProductID")) == null || intOf(item, "ProductNum") <= 0) {
                return commitFailure("药品不存在或数量错误");
            }
            items.add(item);
        }
        String recipeId = str(b, "recipeID");
        JsonObject recipe = find("recipes", "ID", recipeId);
        if (!recipeId.isEmpty() && recipe == null) {
            return commitFailure("处方不存在");
        }
        if (recipe != null && !str(recipe, "OrderNo").isEmpty()) {
            return commitFailure("该处方已下单");
        }
        String orderNo = "O" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        JsonObject o = new JsonObject();
        o.addProperty("OrderNo", orderNo);
        o.addProperty("DrugStoreID", storeId);
        o.addProperty("OrderStatus", 1);
        o.addProperty("OrderType", b.has("orderType") ? intOf(b, "orderType") : 1);
        o.addProperty("ReceiveMethod", intOf(b, "receiveMethod"));
        o.addProperty("MemberID", str(b, "memberID"));
        o.addProperty("RecipeID", recipeId);
        o.addProperty("Symptom", str(recipe, "Diagnosis"));
        o.addProperty("Receiver", str(b, "receiver"));
        o.addProperty("ReceiverMobile", str(b, "receiverMobile"));
        o.addProperty("ReceiverAddress", str(b, "receiverAddress"));
        o.addProperty("Freight", str(b, "freight").isEmpty() ? "0.00" : str(b, "freight"));
        o.addProperty("CreatedTime", now());
        o.addProperty("OrderPayTime", "");
        o.addProperty("PayMethod", 0);
        o.addProperty("TradeNo", "");
        o.addProperty("FetchCode", String.format("%06d", random.nextInt(1000000)));
        o.addProperty("FetchTime", "");
        o.add("ProductList", items);
        data.getAsJsonArray("orders").add(o);
        if (recipe != null) {
            recipe.addProperty("OrderNo", orderNo);
        }
        JsonObject out = result(0, "提交成功");
        out.addProperty("Data", orderNo);
        return out;
    }

    private static JsonObject commitFailure(String message) {
        JsonObject out = result(1, message);
        out.addProperty("Data", "");
        return out;
    }

    private JsonObject orderList(Map<String, String> p, Headers h) {
        JsonObject account = account(h);
        if (account == null) {
            return result(1, "请先登录", new JsonArray());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : storeOrders(account)) {
            if (intOf(o, "OrderStatus") == intArg(p, "orderStatus")) {
                found.add(o);
            }
        }
        return paged(found, p);
    }

    private JsonObject searchOrders(Map<String, String> p, Headers h) {
        JsonObject account = account(h);
        if (account == null) {
            return result(1, "请先登录", new JsonArray());
        }
        String key = arg(p, "keyword").toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return result(1, "请输入查询关键字", new JsonArray());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : storeOrders(account)) {
            StringBuilder text = new StringBuilder();
            for (String f : new String[]{"OrderNo", "FetchCode", "AccountMobile", "Receiver", "Symptom"}) {
                text.append(str(o, f)).append('\n');
            }
            for (JsonElement e : o.getAsJsonArray("ProductList")) {
                text.append(str(e.getAsJsonObject(), "ProductName")).append('\n');
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(key)) {
                found.add(o);
            }
        }
        return paged(found, p);
    }

    private JsonObject updateOrderStatus(Map<String, String> p) {
        JsonObject o = find("orders", "OrderNo", arg(p, "orderNo"));
        if (o == null) {
            return result(1, "订单不存在");
        }
        int status = intArg(p, "status");
        if (status < 1 || status > 5) {
            return result(1, "订单状态错误");
        }
        if (intOf(o, "OrderStatus") == 1 && status != 1) {
            o.addProperty("OrderPayTime", now());
            o.addProperty("PayMethod", intArg(p, "payMethod"));
            o.addProperty("TradeNo", "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
        }
        if (status == 5 && str(o, "FetchTime").isEmpty()) {
            o.addProperty("FetchTime", now());
        }
        o.addProperty("OrderStatus", status);
        return result(0, "操作成功");
    }

    private JsonObject orderDetail(Map<String, String> p) {
        JsonObject o = find("orders", "OrderNo", arg(p, "orderNo"));
        if (o == null) {
            return result(1, "订单不存在");
        }
        return result(0, "成功", orderView(o));
    }

    /** The store's orders as the beans show them, newest first. */
    private List<JsonObject> storeOrders(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "DrugStoreID").equals(str(account, "StoreId"))) {
                list.add(0, orderView(e.getAsJsonObject()));
            }
        }
        Collections.sort(list, (a, b) -> str(b, "CreatedTime").compareTo(str(a, "CreatedTime")));
        return list;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = copy(o, new JsonObject(), "OrderNo", "OrderType", "ReceiveMethod", "TradeNo", "OrderStatus",
                "CreatedTime", "OrderPayTime", "FetchCode", "FetchTime", "DrugStoreID", "MemberID", "RecipeID",
                "Symptom", "Freight", "Receiver", "ReceiverMobile", "ReceiverAddress");
        v.addProperty("TrackingNumber", "");
        v.addProperty("Address", str(o, "ReceiverAddress"));
        JsonObject member = find("members", "AccountID", str(o, "MemberID"));
        v.addProperty("AccountMobile", member != null ? str(member, "PhoneNumber") : str(o, "ReceiverMobile"));
        JsonObject recipe = find("recipes", "ID", str(o, "RecipeID"));
        v.addProperty("RecipeFileUrl", recipe != null ? recipeFileUrl(recipe) : "");
        v.addProperty("PayMethodVal", str(data.getAsJsonObject("payMethods"), str(o, "PayMethod")));
        BigDecimal total = new BigDecimal(str(o, "Freight").isEmpty() ? "0" : str(o, "Freight"));
        JsonArray products = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("ProductList")) {
            JsonObject drug = find("drugs", "ID", str(e.getAsJsonObject(), "ProductID"));
            JsonObject item = copy(e.getAsJsonObject(), new JsonObject(), "ProductID", "ProductNum");
            item.addProperty("ProductName", str(drug, "DrugName"));
            item.addProperty("ProductImage", pictureUrl(str(drug, "Picture")));
            item.addProperty("ProductPrice", str(drug, "Price"));
            copy(drug, item, "Specification", "ManufactorName");
            total = total.add(new BigDecimal(str(drug, "Price")).multiply(BigDecimal.valueOf(intOf(item, "ProductNum"))));
            products.add(item);
        }
        v.addProperty("OrderMoney", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        v.add("ProductList", products);
        return v;
    }

    /** One page of the list: pageIndex counts from 0. */
    private static JsonObject paged(List<JsonObject> all, Map<String, String> p) {
        int index = intArg(p, "pageIndex");
        int size = intArg(p, "pageSize");
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, index * size); size > 0 && i < all.size() && i < (index + 1) * size; i++) {
            page.add(all.get(i));
        }
        JsonObject out = result(0, "成功", page);
        out.addProperty("PageIndex", index);
        out.addProperty("PageSize", size);
        out.addProperty("RecordsCount", all.size());
        out.addProperty("PagesCount", size > 0 ? (all.size() + size - 1) / size : 0);
        return out;
    }

    // ---- state helpers

    /** The account of the request's Token header, else that of the last login, else null. */
    private JsonObject account(Headers h) {
        String token = h.getFirst("Token");
        for (Map.Entry<String, String> e : userTokens.entrySet()) {
            if (e.getValue().equals(token)) {
                return find("accounts", "ID", e.getKey());
            }
        }
        return find("accounts", "ID", lastAccount);
    }

    private JsonObject find(String list, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String pictureUrl(String name) {
        return name.isEmpty() ? "" : url() + "/pictures/" + name;
    }

    private String recipeFileUrl(JsonObject recipe) {
        return url() + "/RecipeFiles/" + str(recipe, "ID");
    }

    private String picture(JsonObject recipe) {
        return str(data.getAsJsonObject("pictures"), str(recipe, "Picture"));
    }

    // ---- JSON helpers

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultCode", code);
        o.addProperty("ResultMessage", message);
        return o;
    }

    private static JsonObject result(int code, String message, JsonElement d) {
        JsonObject o = result(code, message);
        o.add("Data", d);
        return o;
    }

    /** The clinic and drugstore services answer with Status, Msg and Data. */
    private static JsonObject status(int code, String message, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", code);
        o.addProperty("Msg", message);
        o.add("Data", d);
        return o;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from != null && from.has(f)) {
                to.add(f, from.get(f));
            }
        }
        return to;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Number number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- HTTP helpers

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static int intArg(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(arg(p, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return p;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Sends the body, a PNG unless a Content-Type is set already; a null body sends an empty answer. */
    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        if (body != null && !ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
        }
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48 x 48 picture of one colour ("#RRGGBB"), stored uncompressed so it stays over 1000 bytes. */
    private static byte[] png(String colour) throws IOException {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int side = 48;
        int row = 1 + side * 3;
        byte[] raw = new byte[side * row];
        for (int i = 0; i < raw.length; i++) {
            int x = i % row;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(Deflater.NO_COMPRESSION))) {
            z.write(raw);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(side);
        ihdr.writeInt(side);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeInt(body.length);
        out.writeBytes(type);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
