// Stand-in for the store's backend (MyConfig.URL), which cannot be had: a small working server on
// the JDK's HttpServer that answers every request the app sends (see README). Its catalogue,
// settings and contact cards come from the catalogue file beside it; customers, OTPs, sessions,
// carts, wishlists, recently viewed, addresses, orders and newsletter emails live in memory.
// OTPs are printed on the console, its stand-in for SMS. It also serves /img/<rrggbb>.png, a
// plain square of that colour, for the catalogue's images.
package storebackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StoreBackend {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    private final JsonObject catalogue;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, String> tagNames = new LinkedHashMap<>();
    private final Map<String, Customer> customersByMno = new HashMap<>();
    private final Map<String, Customer> sessions = new HashMap<>();
    private final Map<String, JsonObject> pendingSignups = new HashMap<>();
    private final Set<String> newsletter = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    /** The last OTP sent to each mobile number. */
    public final Map<String, String> otps = new HashMap<>();
    /** The last push token sent for each customer id. */
    public final Map<String, String> deviceIds = new HashMap<>();
    private HttpServer server;
    private String base;
    private int nextCustomerId = 1;
    private int nextOrderId = 1001;

    static class Customer {
        String id, mno, name, email, cmp_name, dob = "", img = "";
        boolean approved = true;
        final Map<String, String[]> cart = new LinkedHashMap<>(); // p_id -> {count, comment}
        final Set<String> wishlist = new LinkedHashSet<>();
        final LinkedList<String> recent = new LinkedList<>();
        JsonObject address;
        final List<JsonObject> orders = new ArrayList<>();
    }

    public StoreBackend(Path cataloguePath) throws IOException {
        catalogue = new Gson().fromJson(Files.readString(cataloguePath), JsonObject.class);
        for (JsonElement p : catalogue.getAsJsonArray("products")) products.put(str(p, "p_id"), p.getAsJsonObject());
        for (JsonElement t : catalogue.getAsJsonArray("tags")) tagNames.put(str(t, "ct_id"), str(t, "ct_name"));
        for (JsonElement c : catalogue.getAsJsonArray("customers")) {
            JsonObject o = c.getAsJsonObject();
            Customer customer = addCustomer(str(o, "mno"), str(o, "name"), str(o, "email"), str(o, "cmp_name"));
            customer.dob = str(o, "dob");
        }
    }

    /** Starts listening on 127.0.0.1 (port 0 picks a free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/catalogue.json");
        String url = new StoreBackend(file).start(port);
        System.out.println("Store backend at " + url + "client/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            body = image(path.substring(5).replace(".png", ""));
            type = "image/png";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object answer;
            synchronized (this) {
                answer = answer(name, form);
            }
            if (answer instanceof String) type = "text/plain; charset=utf-8";
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] image(String hex) throws IOException {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex.matches("[0-9a-fA-F]{6}") ? hex : "808080", 16)));
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    Object answer(String name, Map<String, String> f) {
        if (name.equals("checkupdate.php")) return str(catalogue, "version_code");
        if (name.equals("insertdeviceid.php")) {
            deviceIds.put(f.getOrDefault("id", ""), f.getOrDefault("deviceid", ""));
            return obj("status", "true");
        }
        if (!str(catalogue, "api_key").equals(f.get("api_key")) || !str(catalogue, "api_secret").equals(f.get("api_secret"))) {
            return obj("status", "false", "message", "Invalid API Key");
        }
        Customer c = sessions.get(f.getOrDefault("api_cust_key", "") + "/" + f.getOrDefault("api_token", ""));
        String login = c == null ? "false" : "true";
        switch (name) {
            case "get_app_setting":
                return obj("status", "true", "data", catalogue.get("settings"));
            case "get_contact_us":
                return obj("status", "true", "data", catalogue.get("contacts"));
            case "get_type_options":
                return obj("login", login, "status", "true", "data", catalogue.get("type_options"));
            case "get_category_list":
                return obj("status", "true", "data", categories());
            case "get_products":
                return products(f, c, login);
            case "get_search_suggestions":
                return suggestions(f.getOrDefault("search_str", ""));
            case "get_corp_tags":
                return obj("status", "true", "data", tags(filter(f, false)));
            case "get_index":
                return index(c, login);
            case "get_product_details":
                return details(f.getOrDefault("p_id", ""), c, login);
            case "get_product_images": {
                JsonObject p = products.get(f.getOrDefault("p_id", ""));
                return p == null ? refuse("Product Not Found") : obj("status", "true", "data", urls(p.getAsJsonArray("images")));
            }
            case "add_newsletter":
                return newsletter(f.getOrDefault("email", "").trim());
            case "generate_signup_otp":
                return signupOtp(f);
            case "verify_signup_otp":
                return verifySignup(f.getOrDefault("mno", ""), f.getOrDefault("otp", ""));
            case "generate_login_otp":
                return loginOtp(f.getOrDefault("mno", ""));
            case "verify_login_otp":
                return verifyLogin(f.getOrDefault("mno", ""), f.getOrDefault("otp", ""));
            default:
                return c == null ? obj("login", "false", "status", "false", "message", "Please Login To Continue") : customerAnswer(name, f, c);
        }
    }

    private Object customerAnswer(String name, Map<String, String> f, Customer c) {
        String p_id = f.getOrDefault("p_id", "");
        switch (name) {
            case "get_recent_view":
                return obj("status", "true", "data", list(c.recent, c));
            case "get_wishlist":
                return obj("login", "true", "status", "true", "data", list(c.wishlist, c));
            case "add_to_wishlist":
                if (!products.containsKey(p_id)) return refuse("Product Not Found");
                c.wishlist.add(p_id);
                return obj("status", "true", "message", "Product Added to Wishlist");
            case "remove_from_wishlist":
                if (!c.wishlist.remove(p_id)) return refuse("Product Not in Wishlist");
                return obj("status", "true", "message", "Product Removed from Wishlist");
            case "add_to_cart":
                if (!products.containsKey(p_id)) return refuse("Product Not Found");
                if (c.cart.containsKey(p_id)) return refuse("Product Already in Cart");
                String count = f.getOrDefault("count", "1");
                c.cart.put(p_id, new String[]{count.matches("[1-9][0-9]*") ? count : "1", f.getOrDefault("comment", "")});
                return obj("status", "true", "message", "Product Added to Cart Successfully");
            case "get_cart": {
                JsonObject answer = totals(cartItems(c));
                answer.addProperty("login", "true");
                answer.addProperty("status", "true");
                return answer;
            }
            case "place_order":
                return placeOrder(c);
            case "get_address":
                return c.address == null ? obj("login", "true", "status", "false", "message", "No Address Saved")
                        : obj("login", "true", "status", "true", "data", c.address);
            case "update_address": {
                JsonObject address = new JsonObject();
                for (String key : new String[]{"name", "mno", "address", "landmark", "city", "state", "pin"}) {
                    String value = f.getOrDefault(key, "").trim();
                    if (value.isEmpty()) return refuse("All Fields Are Required");
                    address.addProperty(key, value);
                }
                c.address = address;
                return obj("status", "true", "message", "Address Updated Successfully");
            }
            case "get_profile":
                return obj("login", "true", "status", "true", "data", obj("c_name", c.name, "c_mno", c.mno, "c_email", c.email,
                        "c_img", c.img, "c_dob", c.dob, "c_cmp_name", c.cmp_name));
            case "update_profile": {
                String newName = f.getOrDefault("name", "").trim(), email = f.getOrDefault("email", "").trim();
                if (newName.isEmpty()) return refuse("Name Is Required");
                if (!EMAIL.matcher(email).matches()) return refuse("Invalid Email Address");
                c.name = newName;
                c.email = email;
                c.cmp_name = f.getOrDefault("cmp_name", "");
                c.dob = f.getOrDefault("dob", c.dob);
                return obj("status", "true", "message", "Profile Updated Successfully");
            }
            case "get_my_orders": {
                JsonArray rows = new JsonArray();
                for (int i = c.orders.size() - 1; i >= 0; i--) {
                    JsonObject order = c.orders.get(i);
                    JsonArray details = order.getAsJsonArray("details");
                    JsonObject first = details.get(0).getAsJsonObject();
                    rows.add(obj("co_order_id", str(order, "co_order_id"), "co_created_date", str(order, "co_created_date"),
                            "pro_img1", str(first, "pro_img1"), "pro_name", str(first, "pro_name"),
                            "pro_weight", str(products.get(str(first, "p_id")), "weight"), "coi_p_count", str(first, "coi_p_count"),
                            "coi_total", str(first, "coi_total"), "coi_has_price", str(first, "coi_has_price"),
                            "coi_has_weight", str(first, "coi_has_weight"), "items_count", String.valueOf(details.size())));
                }
                return obj("login", "true", "status", "true", "data", rows);
            }
            case "get_my_order_details": {
                for (JsonObject order : c.orders) {
                    if (str(order, "co_order_id").equals(f.getOrDefault("order_id", ""))) {
                        JsonObject answer = totals(order.getAsJsonArray("details"));
                        answer.addProperty("status", "true");
                        answer.add("data", order);
                        return answer;
                    }
                }
                return refuse("Order Not Found");
            }
            case "create_lead":
                if (!products.containsKey(p_id)) return refuse("Product Not Found");
                return obj("status", "true", "message", "Enquiry Sent Successfully");
            default:
                return refuse("Unknown Request");
        }
    }

    // ---- catalogue ----

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            for (JsonElement s : cat.getAsJsonArray("subcat")) {
                JsonObject sub = s.getAsJsonObject();
                List<JsonObject> inSub = match(p -> str(p, "subcat_id").equals(str(sub, "subcat_id")));
                sub.addProperty("p_count", String.valueOf(inSub.size()));
                sub.addProperty("tag_count", String.valueOf(tags(inSub).size()));
                sub.addProperty("subcat_icon", url(str(sub, "subcat_icon")));
            }
            out.add(cat);
        }
        return out;
    }

    private List<JsonObject> match(Predicate<JsonObject> predicate) {
        return products.values().stream().filter(predicate).collect(Collectors.toList());
    }

    /** The products the get_products filters select; "" (or absent) means no filter. */
    private List<JsonObject> filter(Map<String, String> f, boolean withFlags) {
        return match(p -> {
            for (String key : new String[]{"cat_id", "subcat_id", "is_men", "is_women", "is_kids", "is_new", "rec_pro"}) {
                if (!withFlags && (key.equals("is_new") || key.equals("rec_pro"))) continue;
                String want = f.getOrDefault(key, "");
                if (!want.isEmpty() && !want.equals(str(p, key))) return false;
            }
            String tag = f.getOrDefault("tag_id", "");
            if (withFlags && !tag.isEmpty() && !tagIds(p).contains(tag)) return false;
            String search = f.getOrDefault("search_str", "").trim().toLowerCase(Locale.ROOT);
            return !withFlags || str(p, "name").toLowerCase(Locale.ROOT).contains(search)
                    || tagIds(p).stream().anyMatch(id -> tagNames.get(id).toLowerCase(Locale.ROOT).contains(search));
        });
    }

    private Object products(Map<String, String> f, Customer c, String login) {
        List<JsonObject> found = filter(f, true);
        Comparator<JsonObject> byId = Comparator.comparing(p -> Integer.parseInt(str(p, "p_id")));
        Comparator<JsonObject> byWeight = Comparator.comparing(p -> new BigDecimal(str(p, "weight")));
        Comparator<JsonObject> byPrice = Comparator.comparing(p -> new BigDecimal(str(p, "total")));
        switch (f.getOrDefault("sort", "")) {
            case "1": found.sort(byId.reversed()); break;
            case "2": found.sort(byId); break;
            case "3": found.sort(byWeight.reversed()); break;
            case "4": found.sort(byWeight); break;
            case "5": found.sort(byPrice.reversed()); break;
            case "6": found.sort(byPrice); break;
            default: break;
        }
        int start = Math.min(number(f.get("slimit"), 0), found.size());
        int end = Math.min(start + number(f.get("elimit"), found.size()), found.size());
        JsonArray page = new JsonArray();
        for (JsonObject p : found.subList(start, end)) page.add(product(p, c));
        return obj("login", login, "status", "true", "message", "Response Generated Successfully",
                "data", obj("p_count", String.valueOf(found.size()), "products", page));
    }

    private static int number(String value, int fallback) {
        return value != null && value.matches("[0-9]+") ? Integer.parseInt(value) : fallback;
    }

    private JsonObject suggestions(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        Set<String> keys = new LinkedHashSet<>();
        for (JsonObject p : products.values()) keys.add(str(p, "name"));
        keys.addAll(tagNames.values());
        JsonArray data = new JsonArray();
        for (String key : keys) if (key.toLowerCase(Locale.ROOT).contains(needle)) data.add(obj("search_key", key));
        return obj("status", "true", "data", data);
    }

    private List<String> tagIds(JsonObject p) {
        List<String> ids = new ArrayList<>();
        for (JsonElement t : p.getAsJsonArray("tags")) ids.add(t.getAsString());
        return ids;
    }

    private JsonArray tags(List<JsonObject> selected) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject p : selected) ids.addAll(tagIds(p));
        JsonArray out = new JsonArray();
        for (String id : tagNames.keySet()) if (ids.contains(id)) out.add(obj("ct_id", id, "ct_name", tagNames.get(id)));
        return out;
    }

    private JsonObject product(JsonObject p, Customer c) {
        String p_id = str(p, "p_id");
        return obj("p_id", p_id, "name", str(p, "name"), "img1", url(p.getAsJsonArray("images").get(0).getAsString()),
                "label", str(p, "label"), "is_new", str(p, "is_new"), "views", str(p, "views"), "weight", str(p, "weight"),
                "rating", str(p, "rating"), "is_wish", flag(c != null && c.wishlist.contains(p_id)),
                "is_cart", flag(c != null && c.cart.containsKey(p_id)), "total", str(p, "total"));
    }

    private JsonArray list(Iterable<String> ids, Customer c) {
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(product(products.get(id), c));
        return out;
    }

    private JsonObject index(Customer c, String login) {
        List<JsonObject> trend = new ArrayList<>(products.values());
        trend.sort(Comparator.comparing((JsonObject p) -> Integer.parseInt(str(p, "views"))).reversed());
        JsonObject data = obj("metal_prices", new JsonArray(), "banners1", new JsonArray(), "banners2", new JsonArray(),
                "banners3", new JsonArray(), "youtube_link", new JsonObject(), "reviews", new JsonArray());
        data.add("trend_pro", list(trend.subList(0, Math.min(6, trend.size())).stream().map(p -> str(p, "p_id")).collect(Collectors.toList()), c));
        data.add("new_pro", ids(match(p -> str(p, "is_new").equals("1")), c));
        data.add("special_pro", ids(match(p -> !str(p, "label").isEmpty()), c));
        data.add("fet_pro", ids(match(p -> str(p, "featured").equals("1")), c));
        data.add("recent_view", c == null ? new JsonArray() : list(c.recent, c));
        return obj("login", login, "status", "true", "data", data);
    }

    private JsonArray ids(List<JsonObject> selected, Customer c) {
        return list(selected.stream().map(p -> str(p, "p_id")).collect(Collectors.toList()), c);
    }

    private JsonObject details(String p_id, Customer c, String login) {
        JsonObject p = products.get(p_id);
        if (p == null) return obj("login", login, "status", "false", "message", "Product Not Found");
        p.addProperty("views", String.valueOf(Integer.parseInt(str(p, "views")) + 1));
        if (c != null) {
            c.recent.remove(p_id);
            c.recent.addFirst(p_id);
        }
        JsonArray tagList = new JsonArray();
        for (String id : tagIds(p)) tagList.add(tagNames.get(id));
        List<String> related = new ArrayList<>();
        for (JsonElement r : p.getAsJsonArray("related")) related.add(r.getAsString());
        JsonObject data = obj("p_id", p_id, "pro_name", str(p, "name"), "pro_desc", str(p, "pro_desc"),
                "pro_link", str(catalogue, "product_link") + p_id, "wsp", str(catalogue, "whatsapp"), "rating", str(p, "rating"),
                "total", str(p, "total"), "weight", str(p, "weight"), "pro_views", str(p, "views"),
                "is_wish", flag(c != null && c.wishlist.contains(p_id)), "is_cart", flag(c != null && c.cart.containsKey(p_id)),
                "tags", tagList, "images", urls(p.getAsJsonArray("images")), "photos", p.get("photos"),
                "specifications", p.get("specifications"));
        data.add("related_pro", list(related, c));
        data.add("recmd_pro", ids(match(q -> str(q, "rec_pro").equals("1") && !str(q, "p_id").equals(p_id)), c));
        data.add("recent_view", c == null ? new JsonArray() : list(c.recent.stream().filter(id -> !id.equals(p_id)).collect(Collectors.toList()), c));
        return obj("login", login, "status", "true", "data", data);
    }

    // ---- customers ----

    private Customer addCustomer(String mno, String name, String email, String cmp_name) {
        Customer c = new Customer();
        c.id = String.valueOf(nextCustomerId++);
        c.mno = mno;
        c.name = name;
        c.email = email;
        c.cmp_name = cmp_name;
        customersByMno.put(mno, c);
        return c;
    }

    private String sendOtp(String mno) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mno, otp);
        System.out.println("OTP for " + mno + ": " + otp);
        return otp;
    }

    private JsonObject session(Customer c, String message) {
        String key = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
        sessions.put(key + "/" + token, c);
        return obj("status", "true", "message", message,
                "data", obj("id", c.id, "name", c.name, "api_cust_key", key, "api_token", token));
    }

    private JsonObject signupOtp(Map<String, String> f) {
        String mno = f.getOrDefault("mno", "").trim();
        if (mno.isEmpty() || f.getOrDefault("name", "").trim().isEmpty()) return refuse("Name And Mobile Number Are Required");
        if (customersByMno.containsKey(mno)) return refuse("Mobile Number Already Registered");
        JsonObject pending = new JsonObject();
        for (String key : new String[]{"name", "email", "cmp_name"}) pending.addProperty(key, f.getOrDefault(key, "").trim());
        pendingSignups.put(mno, pending);
        sendOtp(mno);
        return obj("status", "true", "message", "OTP Sent Successfully");
    }

    private JsonObject verifySignup(String mno, String otp) {
        JsonObject pending = pendingSignups.get(mno);
        if (pending == null || otp.isEmpty() || !otp.equals(otps.get(mno))) return refuse("Invalid OTP");
        pendingSignups.remove(mno);
        otps.remove(mno);
        Customer c = addCustomer(mno, str(pending, "name"), str(pending, "email"), str(pending, "cmp_name"));
        if (catalogue.get("approval_required").getAsBoolean()) {
            c.approved = false;
            return obj("status", "true", "message", "Thank You For Registering With Us.. We Will Contact You Soon..");
        }
        return session(c, "Signup Successfull");
    }

    private JsonObject loginOtp(String mno) {
        Customer c = customersByMno.get(mno.trim());
        if (c == null) return refuse("Mobile Number Not Registered");
        if (!c.approved) return refuse("Your Account Is Waiting For Approval");
        sendOtp(c.mno);
        return obj("status", "true", "message", "OTP Sent Successfully");
    }

    private JsonObject verifyLogin(String mno, String otp) {
        Customer c = customersByMno.get(mno.trim());
        if (c == null || otp.isEmpty() || !otp.equals(otps.get(c.mno))) return refuse("Invalid OTP");
        otps.remove(c.mno);
        return session(c, "Login Successfull");
    }

    private JsonObject newsletter(String email) {
        if (!EMAIL.matcher(email).matches()) return refuse("Invalid Email Address");
        if (!newsletter.add(email.toLowerCase(Locale.ROOT))) return refuse("Email Already Subscribed");
        return obj("status", "true", "message", "Subscribed Successfully");
    }

    // ---- cart and orders ----

    private JsonArray cartItems(Customer c) {
        JsonObject settings = catalogue.getAsJsonObject("settings");
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String[]> line : c.cart.entrySet()) {
            JsonObject p = products.get(line.getKey());
            BigDecimal count = new BigDecimal(line.getValue()[0]);
            items.add(obj("coi_p_weight", plain(new BigDecimal(str(p, "weight")).multiply(count)), "coi_p_size", "",
                    "coi_p_count", line.getValue()[0], "coi_comment", line.getValue()[1], "pro_name", str(p, "name"),
                    "p_id", line.getKey(), "pro_code", str(p, "pro_code"), "pro_img1", url(p.getAsJsonArray("images").get(0).getAsString()),
                    "coi_total", plain(new BigDecimal(str(p, "total")).multiply(count)),
                    "coi_has_price", str(settings, "cwd_show_price"), "coi_has_weight", str(settings, "cwd_show_weight")));
        }
        return items;
    }

    /** total_wt, total_price and total_items (pieces) of the items, with the items as data. */
    private JsonObject totals(JsonArray items) {
        BigDecimal weight = BigDecimal.ZERO, price = BigDecimal.ZERO;
        int pieces = 0;
        for (JsonElement e : items) {
            weight = weight.add(new BigDecimal(str(e, "coi_p_weight")));
            price = price.add(new BigDecimal(str(e, "coi_total")));
            pieces += Integer.parseInt(str(e, "coi_p_count"));
        }
        return obj("total_wt", plain(weight), "total_price", plain(price), "total_items", String.valueOf(pieces), "data", items);
    }

    private JsonObject placeOrder(Customer c) {
        if (c.cart.isEmpty()) return refuse("Your Cart Is Empty");
        if (c.address == null) return refuse("Please Save Your Address First");
        JsonObject settings = catalogue.getAsJsonObject("settings");
        String orderId = String.valueOf(nextOrderId++);
        JsonObject order = obj("co_order_id", orderId,
                "co_created_date", new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.US).format(new Date()),
                "co_has_price", str(settings, "cwd_show_price"), "co_has_weight", str(settings, "cwd_show_weight"),
                "co_bil_name", str(c.address, "name"), "co_bil_mno", str(c.address, "mno"), "co_bil_address", str(c.address, "address"),
                "co_bil_landmark", str(c.address, "landmark"), "co_bil_city", str(c.address, "city"),
                "co_bil_state", str(c.address, "state"), "co_bil_pin", str(c.address, "pin"), "details", cartItems(c));
        c.orders.add(order);
        c.cart.clear();
        return obj("status", "true", "message", "Order Placed Successfully", "order_id", orderId);
    }

    // ---- JSON helpers ----

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private String url(String relative) {
        return relative.isEmpty() || relative.startsWith("http") ? relative : base + relative;
    }

    private JsonArray urls(JsonArray relative) {
        JsonArray out = new JsonArray();
        for (JsonElement e : relative) out.add(url(e.getAsString()));
        return out;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject refuse(String message) {
        return obj("status", "false", "message", message);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonElement) o.add((String) keysAndValues[i], (JsonElement) v);
            else o.addProperty((String) keysAndValues[i], (String) v);
        }
        return o;
    }
}
