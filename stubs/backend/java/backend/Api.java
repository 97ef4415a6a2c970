// Backend stand-in: the answers of every /app/... path, computed from the seed data (backend-seed.json) and the request.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** State of one run: the seed records plus users, SMS codes, follows, compare lists and entrusts kept in memory. */
class Api {
    static final int PAGE_SIZE = 5;
    private static final String IMG = "http://www.house-app.example/uploads/";
    private static final String[] FOLLOW_KINDS = {"ershoufang", "zufang", "xiaoqu", "xinfang", "jjr"};

    private final JSONObject seed;
    private final JSONObject filters;
    private final JSONObject version;
    private final List<JSONObject> users, sales, rents, estates, projects, agents, layouts, trends, news, guides, entrusts;
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<Integer, Map<String, Set<String>>> follows = new HashMap<>();
    private final Map<Integer, Set<String>> compare = new HashMap<>();
    private final Random random = new Random();

    Api() {
        seed = JSON.parseObject(readSeed(), Feature.OrderedField);
        filters = seed.getJSONObject("filters");
        version = seed.getJSONObject("version");
        users = list("users");
        sales = list("sales");
        rents = list("rents");
        estates = list("estates");
        projects = list("projects");
        agents = list("agents");
        layouts = list("layouts");
        trends = list("trends");
        news = list("news");
        guides = list("guides");
        entrusts = list("entrusts");
        JSONObject f = seed.getJSONObject("follows");
        for (String uid : f.keySet()) {
            for (String kind : FOLLOW_KINDS) {
                JSONArray keys = f.getJSONObject(uid).getJSONArray(kind);
                if (keys != null) follows(Integer.parseInt(uid), kind).addAll(keys.toJavaList(String.class));
            }
        }
        JSONObject c = seed.getJSONObject("compare");
        for (String uid : c.keySet()) compareOf(Integer.parseInt(uid)).addAll(c.getJSONArray(uid).toJavaList(String.class));
    }

    private static String readSeed() {
        try (InputStream in = Api.class.getResourceAsStream("/backend-seed.json")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend-seed.json is not on the class path", e);
        }
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray(key)) out.add((JSONObject) o);
        return out;
    }

    synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    synchronized void setVersion(String banben, String uploadUrl, int qiangzhi) {
        version.put("banben", banben);
        version.put("upload_url", uploadUrl);
        version.put("qiangzhi", qiangzhi);
    }

    synchronized String handle(String path, Map<String, String> p) {
        Object answer;
        try {
            answer = route(path, p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail("服务器错误：" + e);
        }
        return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
    }

    private Object route(String path, Map<String, String> p) {
        int uid = num(p, "user_id");
        switch (path) {
            // user
            case "/app/user/getYzCode": return sendCode(p.get("mobile"), str(p, "type"));
            case "/app/user/register": return register(p);
            case "/app/user/login": {
                JSONObject u = user(p.get("mobile"));
                if (u == null || !u.getString("password").equals(p.get("password"))) return fail("手机号或密码错误");
                return ok(obj("id", u.getIntValue("id")));
            }
            case "/app/user/logindx": {
                JSONObject u = user(p.get("phone"));
                if (u == null) return fail("该手机号未注册");
                if (!useCode(p.get("phone"), "2", p.get("yzm"))) return fail("验证码错误");
                return ok(obj("id", u.getIntValue("id")));
            }
            case "/app/user/forget": {
                JSONObject u = user(p.get("mobile"));
                if (u == null) return fail("该手机号未注册");
                if (str(p, "password").isEmpty()) return fail("请输入新密码");
                if (!useCode(p.get("mobile"), "2", p.get("yzm"))) return fail("验证码错误");
                u.put("password", p.get("password"));
                return done("修改成功");
            }
            case "/app/user/passwords": {
                JSONObject u = user(p.get("phone"));
                if (u == null) return fail("请先登录");
                if (!u.getString("password").equals(p.get("former_password"))) return fail("原密码错误");
                if (str(p, "new_password").isEmpty() || !p.get("new_password").equals(p.get("news_password"))) return fail("两次输入的新密码不一致");
                u.put("password", p.get("new_password"));
                return ok(obj("id", u.getIntValue("id")));
            }
            case "/app/user/resetname": {
                JSONObject u = user(p.get("phone"));
                if (u == null) return fail("请先登录");
                if (str(p, "nickname").trim().isEmpty()) return fail("昵称不能为空");
                u.put("nickname", p.get("nickname").trim());
                return done("修改成功");
            }
            case "/app/user/userinfo": {
                JSONObject u = user(p.get("phone"));
                if (u == null) return fail("用户不存在");
                return ok(obj("id", u.getIntValue("id"), "nickname", u.getString("nickname"), "phone", u.getString("phone")));
            }
            // version, menu, filters, home
            case "/app/version/index": return ok(version);
            case "/app/Appmenu/GetAppmenu":
                return ok(map(seed.getJSONArray("menus").toJavaList(JSONObject.class), m -> with(m, "img", "/uploads/menu/" + m.get("id") + ".png")));
            case "/app/Shaixuan/getsxlist": {
                JSONObject data = new JSONObject(true);
                for (String key : filters.keySet()) data.put(key, options(key));
                return ok(data);
            }
            case "/app/jjr/GetArea": return ok(options("area"));
            case "/app/index/ershoufang": return ok(page(sorted(sales, "1"), 1, this::saleRow));
            case "/app/index/zufang": return ok(page(sorted(rents, "1"), 1, this::rentRow));
            case "/app/index/news_tuijian": return ok(newsRows(n -> n.getIntValue("tuijian") == 1, 1));
            case "/app/index/news_hot": return ok(newsRows(n -> n.getIntValue("hot") == 1, 1));
            // news
            case "/app/index/banner":
            case "/app/news/images":
                return ok(newsRows(n -> n.getIntValue("banner") == 1, 1).stream()
                        .map(n -> obj("id", n.get("id"), "title", n.get("title"), "img", n.get("img"))).collect(Collectors.toList()));
            case "/app/news/list_suiji": {
                List<JSONObject> all = newsRows(n -> true, -1);
                Collections.shuffle(all, random);
                return ok(all.subList(0, Math.min(PAGE_SIZE, all.size())));
            }
            case "/app/news/index": {
                int cat = num(p, "category_id");
                return ok(newsRows(n -> cat == 0 || n.getIntValue("category_id") == cat, page(p)));
            }
            // entrusts
            case "/app/rentsell/index": {
                if (uid == 0) return fail("请先登录");
                String type = str(p, "type");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject e : entrusts) if (e.getIntValue("user_id") == uid && e.getString("type").equals(type)) mine.add(e);
                Collections.reverse(mine);
                return ok(page(mine, page(p), e -> without(e, "user_id", "type")));
            }
            case "/app/Rentsell/rent": {
                if (uid == 0) return fail("请先登录");
                String type = str(p, "type");
                if (!type.equals("1") && !type.equals("2")) return fail("委托类型错误");
                for (String k : new String[]{"title", "price", "custom_name", "custom_phone"}) {
                    if (str(p, k).trim().isEmpty()) return fail("请填写完整信息");
                }
                JSONObject e = new JSONObject(true);
                e.put("user_id", uid);
                e.put("type", type);
                for (String k : new String[]{"title", "dong", "dan", "men", "price", "custom_name", "custom_phone"}) e.put(k, str(p, k).trim());
                e.put("status", 0);
                entrusts.add(e);
                return done("提交成功");
            }
            // compare
            case "/app/duibi/ershoufang": {
                if (uid == 0) return fail("请先登录");
                return ok(map(records(sales, compareOf(uid)), this::saleRow));
            }
            case "/app/duibi/delcompare": {
                if (uid == 0) return fail("请先登录");
                List<String> sns = new ArrayList<>(Arrays.asList(str(p, "sn").split(",")));
                sns.removeIf(String::isEmpty);
                if (sns.isEmpty()) return fail("请选择要删除的房源");
                compareOf(uid).removeAll(sns);
                return done("删除成功");
            }
            case "/app/ershoufang/duibi":
            case "/app/ershoufang/resetduibi": {
                if (uid == 0) return fail("请先登录");
                String sn = str(p, "sn");
                if (find(sales, "sn", sn) == null) return fail("房源不存在");
                if (path.endsWith("/duibi")) compareOf(uid).add(sn);
                else compareOf(uid).remove(sn);
                return done(path.endsWith("/duibi") ? "加入对比" : "取消对比");
            }
            // second-hand
            case "/app/ershoufang/getershou_list": return ok(page(sorted(filterListings(sales, p, "fyprice"), str(p, "sort")), page(p), this::saleRow));
            case "/app/ershoufang/getershouDetail": {
                JSONObject s = find(sales, "sn", str(p, "id"));
                if (s == null) return fail("房源不存在");
                return ok(obj("data", saleDetail(s), "guanzhu", followed(uid, "ershoufang", s.getString("sn")),
                        "duibi", uid != 0 && compareOf(uid).contains(s.getString("sn")) ? 1 : 0, "duibi_num", uid == 0 ? 0 : compareOf(uid).size()));
            }
            case "/app/ershoufang/getxiaoqu": {
                JSONObject s = find(sales, "sn", str(p, "id"));
                if (s == null) return fail("房源不存在");
                JSONObject e = estate(s);
                JSONObject card = obj("id", e.get("id"), "name", e.get("name"), "buildyear", e.get("buildyear"), "houseavgprice", e.get("houseavgprice"),
                        "totalbuildingnums", e.get("totalbuildingnums"), "totalhousenums", e.get("totalhousenums"),
                        "fnum", count(sales, e), "xiaoqu_pic", pics("xiaoqu", e.getString("id"), 1).get(0));
                card.put("data", page(others(sales, s, x -> x.getIntValue("xq") == s.getIntValue("xq")), page(p), this::saleRow));
                return ok(card);
            }
            case "/app/ershoufang/tuijian": {
                JSONObject s = find(sales, "sn", str(p, "id"));
                if (s == null) return fail("房源不存在");
                List<JSONObject> rows = others(sales, s, x -> true);
                rows.sort(Comparator.comparingDouble(x -> Math.abs(x.getDoubleValue("intentprice") - s.getDoubleValue("intentprice"))));
                return ok(page(rows, page(p), this::saleRow));
            }
            case "/app/ershoufang/tuijian_xiaoqu": {
                JSONObject s = find(sales, "sn", str(p, "id"));
                if (s == null) return fail("房源不存在");
                return ok(page(nearby(estates, estate(s)), page(p), this::estateRow));
            }
            case "/app/ershoufang/guanzhu": return follow(uid, "ershoufang", sales, "sn", str(p, "sn"), true);
            case "/app/ershoufang/resetguanzhu": return follow(uid, "ershoufang", sales, "sn", str(p, "sn"), false);
            // rentals
            case "/app/zufang/getzflist": return ok(page(sorted(filterListings(rents, p, "zfprice"), str(p, "sort")), page(p), this::rentRow));
            case "/app/zufang/getzfDetail": {
                JSONObject r = find(rents, "sn", str(p, "id"));
                if (r == null) return fail("房源不存在");
                return ok(obj("data", rentDetail(r), "guanzhu", followed(uid, "zufang", r.getString("sn"))));
            }
            case "/app/zufang/getxiaoqu": {
                JSONObject r = find(rents, "sn", str(p, "id"));
                if (r == null) return fail("房源不存在");
                return ok(page(others(rents, r, x -> x.getIntValue("xq") == r.getIntValue("xq")), page(p), this::rentRow));
            }
            case "/app/zufang/tuijian": {
                JSONObject r = find(rents, "sn", str(p, "id"));
                if (r == null) return fail("房源不存在");
                List<JSONObject> rows = others(rents, r, x -> true);
                rows.sort(Comparator.comparingDouble(x -> distance(estate(x), estate(r))));
                return ok(page(rows, page(p), this::rentRow));
            }
            case "/app/zufang/guanzhu": return follow(uid, "zufang", rents, "sn", str(p, "sn"), true);
            case "/app/zufang/resetguanzhu": return follow(uid, "zufang", rents, "sn", str(p, "sn"), false);
            // estates
            case "/app/xiaoqu/getxqlist": {
                String title = str(p, "title").trim();
                int area = num(p, "g_id"), type = num(p, "xqtype");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject e : estates) {
                    if (!title.isEmpty() && !(e.getString("name") + e.getString("address")).contains(title)) continue;
                    if (area != 0 && e.getIntValue("g_id") != area) continue;
                    if (type != 0 && e.getIntValue("xqtype") != type) continue;
                    rows.add(e);
                }
                return ok(obj("data", page(rows, page(p), this::estateRow)));
            }
            case "/app/xiaoqu/getxqDetail": {
                JSONObject e = find(estates, "id", str(p, "id"));
                if (e == null) return fail("小区不存在");
                JSONObject d = without(e, "g_id", "xqtype");
                d.put("url", pics("xiaoqu", e.getString("id"), 3));
                d.put("latitude", e.getString("latitude"));
                d.put("longitude", e.getString("longitude"));
                d.put("guanzhu", followed(uid, "xiaoqu", e.getString("id")));
                return ok(d);
            }
            case "/app/xiaoqu/chuzu":
            case "/app/xiaoqu/chushou": {
                JSONObject e = find(estates, "id", str(p, "id"));
                if (e == null) return fail("小区不存在");
                boolean sale = path.endsWith("chushou");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : sale ? sales : rents) if (x.getIntValue("xq") == e.getIntValue("id")) rows.add(x);
                return ok(page(sorted(rows, "1"), page(p), sale ? this::saleRow : this::rentRow));
            }
            case "/app/xiaoqu/tuijian": {
                JSONObject e = find(estates, "id", str(p, "id"));
                if (e == null) return fail("小区不存在");
                return ok(page(nearby(estates, e), page(p), this::estateRow));
            }
            case "/app/xiaoqu/guanzhu": return follow(uid, "xiaoqu", estates, "id", str(p, "id"), true);
            case "/app/xiaoqu/resetguanzhu": return follow(uid, "xiaoqu", estates, "id", str(p, "id"), false);
            case "/app/xiaoqu/xiaoqu_name": {
                String name = str(p, "name").trim();
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject e : estates) if (!name.isEmpty() && e.getString("name").contains(name)) rows.add(obj("id", e.get("id"), "name", e.get("name")));
                return ok(rows);
            }
            // new-house projects
            case "/app/xinfang/xinfang_list": {
                String title = str(p, "title").trim();
                int area = num(p, "g_id"), type = num(p, "lptype");
                JSONObject price = option("lp_avgprice", num(p, "lp_avgprice"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : projects) {
                    if (!title.isEmpty() && !(x.getString("name") + x.getString("address")).contains(title)) continue;
                    if (area != 0 && x.getIntValue("g_id") != area) continue;
                    if (type != 0 && x.getIntValue("yt") != type) continue;
                    if (!inRange(price, x.getDoubleValue("houseavgprice"))) continue;
                    rows.add(x);
                }
                return ok(page(rows, page(p), this::projectRow));
            }
            case "/app/xinfang/xinfang_detail": {
                JSONObject x = find(projects, "id", str(p, "id"));
                if (x == null) return fail("楼盘不存在");
                JSONObject d = without(x, "g_id", "yt");
                String id = x.getString("id");
                d.put("areaName", areaName(x.getIntValue("g_id")));
                d.put("latitude", x.getString("latitude"));
                d.put("longitude", x.getString("longitude"));
                List<String> effect = pics("xinfang", id + "_xg", 3), real = pics("xinfang", id + "_sj", 2);
                d.put("lp_url", Arrays.asList(obj("name", "效果图", "url", effect), obj("name", "实景图", "url", real)));
                d.put("pic_num", effect.size() + real.size());
                d.put("share_url", "http://www.house-app.example/mobile/xinfang/read/id/" + id);
                d.put("guanzhu", followed(uid, "xinfang", id));
                return ok(d);
            }
            case "/app/xinfang/getlp_around": {
                JSONObject x = find(projects, "id", str(p, "id"));
                if (x == null) return fail("楼盘不存在");
                return ok(page(nearby(projects, x), 1, this::projectRow));
            }
            case "/app/xinfang/guanzhu": return follow(uid, "xinfang", projects, "id", str(p, "id"), true);
            case "/app/xinfang/resetguanzhu": return follow(uid, "xinfang", projects, "id", str(p, "id"), false);
            case "/app/xinfang/huxing_info": {
                if (find(projects, "id", str(p, "id")) == null) return fail("楼盘不存在");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject l : layouts) if (l.getString("lp").equals(str(p, "id"))) rows.add(with(without(l, "lp"), "pic_url", IMG + "huxing/" + l.get("id") + ".jpg"));
                return ok(rows);
            }
            case "/app/xinfang/huxing_detail": {
                JSONObject l = find(layouts, "id", str(p, "id"));
                if (l == null) return fail("户型不存在");
                return ok(with(without(l, "lp"), "url", IMG + "huxing/" + l.get("id") + ".jpg"));
            }
            case "/app/xinfang/lpdt": {
                if (find(projects, "id", str(p, "id")) == null) return fail("楼盘不存在");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject t : trends) if (t.getString("lp").equals(str(p, "id"))) rows.add(t);
                rows.sort(Comparator.comparing((JSONObject t) -> t.getString("createdate")).reversed());
                if (str(p, "type").equals("1")) return ok(map(rows.subList(0, Math.min(2, rows.size())), t -> without(t, "lp")));
                return ok(page(rows, page(p), t -> without(t, "lp")));
            }
            // agents
            case "/app/jjr/jjr_list": {
                String name = str(p, "name").trim(), area = str(p, "area").trim();
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject a : agents) {
                    if (!name.isEmpty() && !a.getString("name").contains(name)) continue;
                    if (!area.isEmpty() && !area.equals("不限") && !a.getString("area").equals(area)) continue;
                    rows.add(a);
                }
                return ok(page(rows, page(p), this::agentRow));
            }
            case "/app/jjr/jjrinfo": {
                JSONObject a = find(agents, "user_code", str(p, "user_code"));
                if (a == null) return fail("经纪人不存在");
                return ok(with(agentRow(a), "guanzhu", followed(uid, "jjr", a.getString("user_code"))));
            }
            case "/app/jjr/AddfwlByUserCode": {
                JSONObject a = find(agents, "user_code", str(p, "user_code"));
                if (a == null) return fail("经纪人不存在");
                a.put("fangwenliang", a.getIntValue("fangwenliang") + 1);
                return done("成功");
            }
            case "/app/jjr/guanzhu": return follow(uid, "jjr", agents, "user_code", str(p, "jjr_code"), true);
            case "/app/jjr/resetguanzhu": return follow(uid, "jjr", agents, "user_code", str(p, "jjr_code"), false);
            case "/app/jjr/GetChushouByUserCode":
            case "/app/jjr/GetChuzuByUserCode": {
                String code = str(p, "user_code");
                if (find(agents, "user_code", code) == null) return fail("经纪人不存在");
                boolean sale = path.contains("Chushou");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : sale ? sales : rents) if (x.getString("jjr").equals(code)) rows.add(x);
                return ok(page(sorted(rows, "1"), page(p), sale ? this::saleRow : this::rentRow));
            }
            // follow lists
            case "/app/guanzhu/ershoufang": return followList(uid, "ershoufang", sales, "sn", p, this::saleRow);
            case "/app/guanzhu/zufang": return followList(uid, "zufang", rents, "sn", p, this::rentRow);
            case "/app/guanzhu/xiaoqu": return followList(uid, "xiaoqu", estates, "id", p, this::estateRow);
            case "/app/guanzhu/xinfang": return followList(uid, "xinfang", projects, "id", p, this::projectRow);
            case "/app/guanzhu/jjr": return followList(uid, "jjr", agents, "user_code", p, this::agentRow);
            // guides
            case "/app/gonglue/glrandpic": return ok(map(filter(guides, g -> g.getIntValue("banner") == 1), this::guideRow));
            case "/app/gonglue/gltype": return ok(seed.getJSONArray("guideTypes"));
            case "/app/gonglue/gllist": {
                int type = num(p, "id");
                List<JSONObject> rows = filter(guides, g -> g.getIntValue("son") == type);
                rows.sort(Comparator.comparing((JSONObject g) -> g.getString("add_time")).reversed());
                return ok(page(rows, page(p), this::guideRow));
            }
            default:
                return fail(404, "接口不存在：" + path);
        }
    }

    // ---- users and codes

    private JSONObject user(String phone) {
        return phone == null ? null : find(users, "phone", phone.trim());
    }

    private Object sendCode(String phone, String type) {
        phone = phone == null ? "" : phone.trim();
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (type.equals("1") && user(phone) != null) return fail("该手机号已注册");
        if (!type.equals("1") && user(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, type});
        System.out.println("Backend stand-in: SMS code for " + phone + " is " + code);
        return done("验证码已发送");
    }

    private boolean useCode(String phone, String type, String code) {
        String[] c = phone == null ? null : smsCodes.get(phone.trim());
        if (c == null || !c[1].equals(type) || !c[0].equals(code == null ? "" : code.trim())) return false;
        smsCodes.remove(phone.trim());
        return true;
    }

    private Object register(Map<String, String> p) {
        String phone = str(p, "mobile").trim();
        if (user(phone) != null) return fail("该手机号已注册");
        if (str(p, "password").isEmpty()) return fail("请输入密码");
        if (!p.get("password").equals(p.get("confirm_password"))) return fail("两次输入的密码不一致");
        if (!useCode(phone, "1", p.get("yzm"))) return fail("验证码错误");
        int id = 0;
        for (JSONObject u : users) id = Math.max(id, u.getIntValue("id"));
        users.add(obj("id", id + 1, "phone", phone, "password", p.get("password"), "nickname", ""));
        return done("注册成功");
    }

    // ---- follows and compare

    private Set<String> follows(int uid, String kind) {
        return follows.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashSet<>());
    }

    private Set<String> compareOf(int uid) {
        return compare.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private int followed(int uid, String kind, String key) {
        return uid != 0 && follows(uid, kind).contains(key) ? 1 : 0;
    }

    private Object follow(int uid, String kind, List<JSONObject> records, String keyName, String key, boolean on) {
        if (uid == 0) return fail("请先登录");
        if (find(records, keyName, key) == null) return fail("记录不存在");
        if (on) follows(uid, kind).add(key);
        else follows(uid, kind).remove(key);
        return done(on ? "关注成功" : "取消关注成功");
    }

    private Object followList(int uid, String kind, List<JSONObject> records, String keyName, Map<String, String> p, Function<JSONObject, JSONObject> row) {
        if (uid == 0) return fail("请先登录");
        List<String> keys = new ArrayList<>(follows(uid, kind));
        Collections.reverse(keys);
        List<JSONObject> rows = new ArrayList<>();
        for (String k : keys) {
            JSONObject r = find(records, keyName, k);
            if (r != null) rows.add(r);
        }
        return ok(page(rows, page(p), row));
    }

    private List<JSONObject> records(List<JSONObject> records, Set<String> sns) {
        List<JSONObject> rows = new ArrayList<>();
        for (String sn : sns) {
            JSONObject r = find(records, "sn", sn);
            if (r != null) rows.add(r);
        }
        return rows;
    }

    // ---- listing filters and sorting

    private List<JSONObject> filterListings(List<JSONObject> all, Map<String, String> p, String priceList) {
        String title = str(p, "title").trim();
        int area = num(p, "AreaId"), yongtu = num(p, "yongtu_id"), zhuangxiu = num(p, "zhuangxiu");
        JSONObject price = option(priceList, num(p, "price_id")), size = option("mianji", num(p, "mianji_id")),
                year = option("fyear", num(p, "year_id")), floor = option("ffloor", num(p, "ffloor")), rooms = option("fnums", num(p, "fnums"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : all) {
            JSONObject e = estate(x);
            if (!title.isEmpty() && !(e.getString("name") + x.getString("housesourcetitle") + e.getString("address")).contains(title)) continue;
            if (area != 0 && e.getIntValue("g_id") != area) continue;
            if (yongtu != 0 && x.getIntValue("yt") != yongtu) continue;
            if (zhuangxiu != 0 && x.getIntValue("zx") != zhuangxiu) continue;
            if (!inRange(price, x.getDoubleValue("intentprice")) || !inRange(size, x.getDoubleValue("buildarea"))
                    || !inRange(year, x.getDoubleValue("buildyear")) || !inRange(rooms, x.getDoubleValue("roomnums"))
                    || !inRange(floor, 100.0 * x.getIntValue("floorno") / Math.max(1, x.getIntValue("totalfloorno")))) continue;
            rows.add(x);
        }
        return rows;
    }

    /** Sort 1 newest first, 2 price high to low, 3 price low to high, 4 unit price high to low, 5 unit price low to high. */
    private List<JSONObject> sorted(List<JSONObject> rows, String sort) {
        List<JSONObject> out = new ArrayList<>(rows);
        Comparator<JSONObject> c;
        switch (sort) {
            case "2": c = Comparator.comparingDouble((JSONObject x) -> x.getDoubleValue("intentprice")).reversed(); break;
            case "3": c = Comparator.comparingDouble((JSONObject x) -> x.getDoubleValue("intentprice")); break;
            case "4": c = Comparator.comparingDouble((JSONObject x) -> unitPrice(x)).reversed(); break;
            case "5": c = Comparator.comparingDouble(this::unitPrice); break;
            default: c = Comparator.comparing((JSONObject x) -> x.getString("createtime")).reversed();
        }
        out.sort(c);
        return out;
    }

    private JSONObject option(String list, int id) {
        return id == 0 ? null : find(filters.getJSONArray(list).toJavaList(JSONObject.class), "id", String.valueOf(id));
    }

    private static boolean inRange(JSONObject option, double v) {
        if (option == null) return true;
        return (!option.containsKey("min") || v >= option.getDoubleValue("min")) && (!option.containsKey("max") || v < option.getDoubleValue("max"));
    }

    private List<JSONObject> options(String list) {
        return map(filters.getJSONArray(list).toJavaList(JSONObject.class), o -> obj("id", o.get("id"), "name", o.get("name")));
    }

    private String optionName(String list, int id) {
        JSONObject o = option(list, id);
        return o == null ? "" : o.getString("name");
    }

    private String areaName(int id) {
        return optionName("area", id);
    }

    // ---- rows

    private JSONObject estate(JSONObject listing) {
        return find(estates, "id", listing.getString("xq"));
    }

    private int count(List<JSONObject> listings, JSONObject estate) {
        return filter(listings, x -> x.getIntValue("xq") == estate.getIntValue("id")).size();
    }

    private int unitPrice(JSONObject sale) {
        return (int) Math.round(sale.getDoubleValue("intentprice") * 10000 / sale.getDoubleValue("buildarea"));
    }

    private JSONObject listingRow(JSONObject x, String kind) {
        JSONObject e = estate(x);
        JSONObject r = without(x, "xq", "jjr", "zx", "yt");
        List<String> url = pics(kind, x.getString("sn"), 3);
        r.put("xiaoqu_name", e.getString("name"));
        r.put("address", e.getString("address"));
        r.put("dizhi", e.getString("address"));
        r.put("zhuangxiu", optionName("zhuangxiu", x.getIntValue("zx")));
        r.put("totalhousenums", e.get("totalhousenums"));
        r.put("url", url);
        r.put("pic_num", url.size());
        r.put("titlepicurl", url.get(0));
        return r;
    }

    private JSONObject saleRow(JSONObject s) {
        JSONObject r = listingRow(s, "ershoufang");
        r.put("jun_jia", unitPrice(s));
        return r;
    }

    private JSONObject rentRow(JSONObject x) {
        return listingRow(x, "zufang");
    }

    private JSONObject detailExtras(JSONObject r, JSONObject x) {
        JSONObject e = estate(x);
        JSONObject agent = find(agents, "user_code", x.getString("jjr"));
        r.put("quyu_name", areaName(e.getIntValue("g_id")));
        r.put("developer", e.getString("developer"));
        r.put("latitude", e.getString("latitude"));
        r.put("longitude", e.getString("longitude"));
        r.put("owner_info", obj("telephone", agent.getString("telephone"), "name", agent.getString("name")));
        return r;
    }

    private JSONObject saleDetail(JSONObject s) {
        JSONObject r = detailExtras(saleRow(s), s);
        double price = s.getDoubleValue("intentprice");
        double loan = price * 0.7 * 10000, rate = 0.049 / 12;
        r.put("mei_ping", unitPrice(s));
        r.put("shou_fu", Math.round(price * 0.3));
        r.put("yue_gong", Math.round(loan * rate / (1 - Math.pow(1 + rate, -360))));
        r.put("zhuangxiu_fenge", r.getString("zhuangxiu"));
        r.put("videourl", s.getIntValue("isvideo") == 1 ? "http://www.house-app.example/video/" + s.getString("sn") + ".mp4" : "");
        r.put("share_url", "http://www.house-app.example/mobile/ershoufang/read/id/" + s.getString("sn"));
        return r;
    }

    private JSONObject rentDetail(JSONObject x) {
        return detailExtras(rentRow(x), x);
    }

    private JSONObject estateRow(JSONObject e) {
        List<String> url = pics("xiaoqu", e.getString("id"), 3);
        return obj("id", e.get("id"), "name", e.get("name"), "address", e.get("address"), "houseavgprice", e.get("houseavgprice"),
                "chushou_num", count(sales, e), "chuzu_num", count(rents, e), "url", url, "pic_num", url.size());
    }

    private JSONObject projectRow(JSONObject x) {
        return obj("id", x.get("id"), "name", x.get("name"), "address", x.get("address"), "houseavgprice", x.get("houseavgprice"),
                "labels", x.get("labels"), "status", x.get("status"), "titlepicurl", pics("xinfang", x.getString("id") + "_xg", 1).get(0));
    }

    private JSONObject agentRow(JSONObject a) {
        JSONObject r = new JSONObject(new LinkedHashMap<>(a));
        String code = a.getString("user_code");
        r.put("avatar", IMG + "jjr/" + code + ".jpg");
        r.put("chushou_num", filter(sales, x -> x.getString("jjr").equals(code)).size());
        r.put("chuzu_num", filter(rents, x -> x.getString("jjr").equals(code)).size());
        return r;
    }

    private List<JSONObject> newsRows(Predicate<JSONObject> which, int page) {
        List<JSONObject> rows = filter(news, which);
        rows.sort(Comparator.comparing((JSONObject n) -> n.getString("add_time")).reversed());
        Function<JSONObject, JSONObject> row = n -> obj("id", n.get("id"), "category_id", n.get("category_id"), "title", n.get("title"),
                "add_time", n.get("add_time"), "img", "/uploads/news/" + n.get("id") + ".jpg",
                "name", seed.getJSONObject("newsCategories").getString(n.getString("category_id")));
        return page < 0 ? map(rows, row) : page(rows, page, row);
    }

    private JSONObject guideRow(JSONObject g) {
        return obj("id", g.get("id"), "title", g.get("title"), "description", g.get("description"), "add_time", g.get("add_time"),
                "img", "/uploads/gonglue/" + g.get("id") + ".jpg", "url", "http://www.house-app.example/mobile/gonglue/read/id/" + g.get("id"));
    }

    private static List<String> pics(String kind, String key, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) out.add(IMG + kind + "/" + key + "_" + i + ".jpg");
        return out;
    }

    private List<JSONObject> others(List<JSONObject> all, JSONObject self, Predicate<JSONObject> which) {
        return filter(all, x -> x != self && which.test(x));
    }

    private List<JSONObject> nearby(List<JSONObject> places, JSONObject from) {
        List<JSONObject> rows = others(places, from, x -> true);
        rows.sort(Comparator.comparingDouble(x -> distance(x, from)));
        return rows;
    }

    private static double distance(JSONObject a, JSONObject b) {
        double dy = a.getDoubleValue("latitude") - b.getDoubleValue("latitude"), dx = a.getDoubleValue("longitude") - b.getDoubleValue("longitude");
        return dx * dx + dy * dy;
    }

    // ---- small helpers

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject r : rows) if (r.getString(key).equals(value)) return r;
        return null;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> which) {
        return rows.stream().filter(which).collect(Collectors.toList());
    }

    private static List<JSONObject> map(List<JSONObject> rows, Function<JSONObject, JSONObject> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    /** Page 0 and 1 are the first page; past the end the list is empty. */
    private static List<JSONObject> page(List<JSONObject> rows, int page, Function<JSONObject, JSONObject> f) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= rows.size()) return new ArrayList<>();
        return map(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)), f);
    }

    private static int page(Map<String, String> p) {
        return num(p, "page");
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject with(JSONObject o, String key, Object value) {
        JSONObject c = new JSONObject(new LinkedHashMap<>(o));
        c.put(key, value);
        return c;
    }

    private static JSONObject without(JSONObject o, String... keys) {
        JSONObject c = new JSONObject(new LinkedHashMap<>(o));
        for (String k : keys) c.remove(k);
        return c;
    }

    private static JSONObject ok(Object data) {
        return obj("code", 1, "msg", "成功", "data", data);
    }

    private static JSONObject fail(String msg) {
        return fail(0, msg);
    }

    private static JSONObject done(String msg) {
        return fail(1, msg);
    }

    /** An answer without data: code 1 with a message on success, any other code with the reason. */
    private static JSONObject fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }
}
