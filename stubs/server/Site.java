/*
 * Part of the stand-in server (see StubServer): the data it keeps in memory and every reply,
 * computed from what earlier requests stored. Users (hashed passwords, profile, coins, VIP
 * expiry, invite codes, QQ/WeChat bindings), posts with their pictures, comments, likes,
 * favourites, reports, unpaid orders, and the WeChat identities of the OAuth stand-in.
 * Every public entry point is synchronized and returns the reply already serialized.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class Site {

    static final String ALBUM_BASE = "http://img6.photos.example/img/photo/album/";
    static final String WX_AVATAR_BASE = "http://wx.avatars.example/img/photo/avatar/";
    static final String WX_APPID = "YOUR_WX_APP_ID";
    static final int WX_MCH_ID = 1000000001;
    static final int CODE_REWARD = 20, EXCHANGE_COST = 20, VIP_DAYS = 30;

    static final class User {
        int uid, coins;
        String account = "", salt, hash, name, sex = "1", headimg = "", province = "", city = "", qm = "";
        String tcode, recomm = "", tjState = "0", cid = "", group = "0";
        String qq = "", wx = "", qqId = "", wxId = "";
        long expires, regtime;
        // 收藏：帖子 id → 收藏时间，按收藏顺序
        final LinkedHashMap<Integer, Long> favs = new LinkedHashMap<>();
    }

    static final class Post {
        int id, uid, hearts;
        String content, rate = "1";
        long ctime;
        final List<String> imgs = new ArrayList<>();
        final Set<Integer> likers = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int id, uid;
        String msg;
        long ctime;
    }

    // 微信替身里的一个微信用户
    static final class WxUser {
        String name, openid, unionid, avatar;
    }

    private final StubServer server;
    private final File root, album, avatar;
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> byAccount = new HashMap<>(), byCode = new HashMap<>();
    private final Map<String, Integer> bindings = new HashMap<>();       // "type:openid" → uid
    private final TreeMap<Integer, Post> posts = new TreeMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, WxUser> wxUsers = new HashMap<>(), wxTokens = new HashMap<>();
    private final Map<String, String> vipPrices = new LinkedHashMap<>(), coinPrices = new LinkedHashMap<>();
    private int nextUid = 1, nextPost = 1, nextComment = 1, nextOrder = 1;

    Site(StubServer server, File root) throws IOException {
        this.server = server;
        this.root = root;
        album = new File(root, "album");
        avatar = new File(root, "avatar");
        if (!album.mkdirs() || !avatar.mkdirs()) throw new IOException("cannot create " + root);
        solidJpeg(new File(avatar, "default.jpg"), 0xB0B0B0);
        vipPrices.put("10", "30天会员");
        vipPrices.put("25", "90天会员");
        vipPrices.put("88", "365天会员");
        coinPrices.put("1", "10金币");
        coinPrices.put("6", "60金币");
        coinPrices.put("30", "300金币");
    }

    /* ---------------------------------------------------------------- index.php */

    synchronized String action(Form f) {
        JSONObject r;
        switch (f.get("ac")) {
            case "login": r = login(f); break;
            case "regcheck": r = regcheck(f); break;
            case "newreg": r = newreg(f); break;
            case "check": r = check(f); break;
            case "outh": r = outh(f); break;
            case "bind": r = bind(f); break;
            case "info": r = info(f); break;
            case "upinfo": r = upinfo(f); break;
            case "chgpwd": r = chgpwd(f); break;
            case "recomm": r = recomm(f); break;
            case "headimg": r = headimg(f); break;
            case "pub": r = pub(f); break;
            case "newslist": r = newslist(f); break;
            case "delp": r = delp(f); break;
            case "discuss": r = discuss(f); break;
            case "say": r = say(f); break;
            case "delsay": r = delsay(f); break;
            case "likes": r = likes(f); break;
            case "heart": r = heart(f); break;
            case "addfav": r = addfav(f); break;
            case "delfav": r = delfav(f); break;
            case "favlist": r = favlist(f); break;
            case "album": r = album(f); break;
            case "report": r = report(f); break;
            case "exchange": r = exchange(f); break;
            case "version": r = version(f); break;
            default: r = fail("104"); break;
        }
        return JSON.toJSONString(r);
    }

    private JSONObject login(Form f) {
        User u = byAccount.get(f.get("account"));
        if (u == null) return fail("101");
        if (!u.hash.equals(hash(u.salt, f.get("pwd")))) return fail("102");
        return loginReply(u, false);
    }

    private JSONObject regcheck(Form f) {
        String account = f.get("account");
        if (!validAccount(account)) return fail("104");
        return byAccount.containsKey(account) ? fail("103") : ok();
    }

    private JSONObject newreg(Form f) {
        String account = f.get("account"), pwd = f.get("pwd"), name = f.get("name"), code = f.opt("code");
        if (!validAccount(account) || !validPwd(pwd) || !validName(name)) return fail("104");
        if (byAccount.containsKey(account)) return fail("103");
        User owner = byCode.get(code);
        if (!code.isEmpty() && owner == null) return fail("105");
        User u = newUser(name, f.get("cid"));
        u.account = account;
        setPwd(u, pwd);
        byAccount.put(account, u);
        if (owner != null) useCode(u, owner);
        return obj("rs", 1, "data", obj("uid", u.uid));
    }

    private JSONObject check(Form f) {
        String openid = f.get("openid");
        return !openid.isEmpty() && bindings.containsKey(f.get("type") + ":" + openid) ? ok() : fail("101");
    }

    // 第三方登录：已绑定则登录，否则以昵称、性别、头像建号
    private JSONObject outh(Form f) {
        int type = toInt(f.get("type"));
        String openid = f.get("openid");
        if ((type != 1 && type != 2) || openid.isEmpty()) return fail("104");
        Integer uid = bindings.get(type + ":" + openid);
        if (uid != null) return loginReply(users.get(uid), false);
        String code = f.opt("code");
        User owner = byCode.get(code);
        if (!code.isEmpty() && owner == null) return fail("105");
        String name = outerName(f.get("name"), type);
        User u = newUser(name, f.get("cid"));
        String sex = f.get("sex");
        u.sex = "2".equals(sex) || "0".equals(sex) ? sex : "1";
        u.headimg = ownAvatar(f.opt("img"));
        link(u, type, openid, name);
        if (owner != null) useCode(u, owner);
        return loginReply(u, true);
    }

    private JSONObject bind(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        int type = toInt(f.get("type"));
        String openid = f.get("openid");
        if ((type != 1 && type != 2) || openid.isEmpty()) return fail("104");
        Integer other = bindings.get(type + ":" + openid);
        if (other != null && other != u.uid) return fail("103");
        link(u, type, openid, outerName(f.get("name"), type));
        return ok();
    }

    private JSONObject info(Form f) {
        User u = user(f);
        return u == null ? fail("201") : loginReply(u, false);
    }

    private JSONObject upinfo(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        Map<String, String> p = f.params;
        if (p.containsKey("name") && !validName(p.get("name"))) return fail("104");
        if (p.containsKey("sex") && !"1".equals(p.get("sex")) && !"2".equals(p.get("sex"))) return fail("104");
        if (p.containsKey("name")) u.name = p.get("name");
        if (p.containsKey("sex")) u.sex = p.get("sex");
        if (p.containsKey("province")) u.province = f.get("province");
        if (p.containsKey("city")) u.city = f.get("city");
        if (p.containsKey("qm")) u.qm = f.get("qm");
        return ok();
    }

    private JSONObject chgpwd(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        if (u.hash == null || !u.hash.equals(hash(u.salt, f.get("opwd")))) return fail("102");
        if (!validPwd(f.get("pwd"))) return fail("104");
        setPwd(u, f.get("pwd"));
        return ok();
    }

    private JSONObject recomm(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        User owner = byCode.get(f.get("code").trim());
        if (owner == null || owner == u || "1".equals(u.tjState)) return fail("105");
        useCode(u, owner);
        return ok();
    }

    private JSONObject headimg(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        if (f.files.isEmpty()) return fail("104");
        Form.Part part = f.files.get(0);
        String name = u.uid + "_" + System.currentTimeMillis() + "." + ext(part, f.get("ext"));
        write(new File(avatar, name), part.data);
        u.headimg = name;
        return obj("rs", 1, "data", list(name));
    }

    private JSONObject pub(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        String msg = f.get("msg");
        if (f.files.isEmpty() && msg.trim().isEmpty()) return fail("104");
        Post p = new Post();
        p.id = nextPost++;
        p.uid = u.uid;
        p.content = msg;
        p.ctime = now();
        for (Form.Part part : f.files) {
            String name = p.id + "_" + p.imgs.size() + "." + ext(part, "");
            write(new File(album, name), part.data);
            p.imgs.add(name);
        }
        if (!f.files.isEmpty()) p.rate = rate(f.files.get(0).data);
        posts.put(p.id, p);
        return ok();
    }

    // 最新帖子：artid 0 取最新 size 条，artid > 0 取 id < artid 的，id 倒序
    private JSONObject newslist(Form f) {
        int artid = toInt(f.get("artid")), size = toInt(f.get("size"));
        if (size <= 0) size = 10;
        User viewer = user(f);
        JSONArray albums = new JSONArray();
        for (Post p : (artid > 0 ? posts.headMap(artid, false) : posts).descendingMap().values()) {
            if (albums.size() >= size) break;
            albums.add(entry(p, p.ctime, viewer));
        }
        return obj("rs", 1, "data", obj("sys_time", now(), "albums", albums));
    }

    private JSONObject delp(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        Post p = posts.get(toInt(f.get("artid")));
        if (p == null) return fail("202");
        if (p.uid != u.uid) return fail("203");
        posts.remove(p.id);
        for (User x : users.values()) x.favs.remove(p.id);
        for (String name : p.imgs) new File(album, name).delete();
        return ok();
    }

    // 评论：新的在前，page 从 1 起
    private JSONObject discuss(Form f) {
        Post p = posts.get(toInt(f.get("artid")));
        if (p == null) return fail("202");
        int size = toInt(f.get("size")), page = Math.max(1, toInt(f.get("page")));
        if (size <= 0) size = 20;
        JSONArray data = new JSONArray();
        for (int i = p.comments.size() - 1 - (page - 1) * size; i >= 0 && data.size() < size; i--) {
            Comment c = p.comments.get(i);
            User a = users.get(c.uid);
            data.add(obj("id", c.id, "uid", String.valueOf(c.uid), "name", a.name, "headimg", a.headimg,
                    "msg", c.msg, "ctime", c.ctime));
        }
        return obj("rs", 1, "data", data);
    }

    private JSONObject say(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        Post p = posts.get(toInt(f.get("artid")));
        if (p == null) return fail("202");
        if (f.get("msg").trim().isEmpty()) return fail("104");
        Comment c = new Comment();
        c.id = nextComment++;
        c.uid = u.uid;
        c.msg = f.get("msg");
        c.ctime = now();
        p.comments.add(c);
        return num(p.comments.size());
    }

    private JSONObject delsay(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        Post p = posts.get(toInt(f.get("artid")));
        if (p == null) return fail("202");
        int id = toInt(f.get("id"));
        for (Comment c : p.comments) {
            if (c.id != id) continue;
            if (c.uid != u.uid && p.uid != u.uid) return fail("203");
            p.comments.remove(c);
            return num(p.comments.size());
        }
        return fail("202");
    }

    // 登录用户的赞：再点一次取消
    private JSONObject likes(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        Post p = posts.get(toInt(f.get("artid")));
        if (p == null) return fail("202");
        if (!p.likers.add(u.uid)) p.likers.remove(u.uid);
        return num(p.likers.size() + p.hearts);
    }

    // 游客的心：匿名加一
    private JSONObject heart(Form f) {
        Post p = posts.get(toInt(f.get("artid")));
        if (p == null) return fail("202");
        p.hearts++;
        return num(p.likers.size() + p.hearts);
    }

    private JSONObject addfav(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        Post p = posts.get(toInt(f.get("post_id")));
        if (p == null) return fail("202");
        if (u.favs.containsKey(p.id)) return fail("204");
        u.favs.put(p.id, now());
        return ok();
    }

    private JSONObject delfav(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        return u.favs.remove(toInt(f.get("post_id"))) == null ? fail("202") : ok();
    }

    // 收藏：最近收藏的在前，每页 10 条，ctime 为收藏时间
    private JSONObject favlist(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        int page = Math.max(1, toInt(f.get("page")));
        List<Integer> ids = new ArrayList<>(u.favs.keySet());
        JSONArray albums = new JSONArray();
        for (int i = ids.size() - 1 - (page - 1) * 10; i >= 0 && albums.size() < 10; i--)
            albums.add(entry(posts.get(ids.get(i)), u.favs.get(ids.get(i)), u));
        return obj("rs", 1, "data", obj("sys_time", now(), "albums", albums));
    }

    // 某用户的相册：新的在前，page 从 1 起
    private JSONObject album(Form f) {
        User owner = users.get(toInt(f.get("uid")));
        if (owner == null) return fail("104");
        int size = toInt(f.get("size")), page = Math.max(1, toInt(f.get("page")));
        if (size <= 0) size = 10;
        List<Post> own = new ArrayList<>();
        for (Post p : posts.descendingMap().values()) if (p.uid == owner.uid) own.add(p);
        JSONArray albums = new JSONArray();
        for (int i = (page - 1) * size; i < own.size() && albums.size() < size; i++) {
            Post p = own.get(i);
            albums.add(obj("id", p.id, "ctime", p.ctime, "content", p.content, "imgs", list(p.imgs.toArray()),
                    "likes", p.likers.size() + p.hearts, "comments", p.comments.size(), "islike", 0));
        }
        JSONObject info = obj("uid", String.valueOf(owner.uid), "name", owner.name, "headimg", owner.headimg,
                "sex", owner.sex, "qq", owner.qq, "wx", owner.wx, "qm", owner.qm,
                "province", owner.province, "city", owner.city);
        return obj("rs", 1, "data", obj("albums", albums, "user_info", info));
    }

    private JSONObject report(Form f) {
        int type = toInt(f.get("type"));
        if (type < 0) return fail("104");
        reports.add(obj("uid", f.get("uid"), "type", type, "con", f.get("con"), "ctime", now()));
        return ok();
    }

    synchronized String reports() {
        return JSON.toJSONString(reports);
    }

    // 金币换会员：20 金币换 30 天
    private JSONObject exchange(Form f) {
        User u = user(f);
        if (u == null) return fail("201");
        if (u.coins < EXCHANGE_COST) return fail("301");
        u.coins -= EXCHANGE_COST;
        u.expires = Math.max(now(), u.expires) + VIP_DAYS * 86400L;
        return obj("rs", 1, "coins", u.coins, "expires", (int) u.expires);
    }

    private JSONObject version(Form f) {
        return server.latestVersion.equals(f.get("ver")) ? obj("rs", 0, "data", list()) : obj("rs", 1, "data", list(server.apkUrl));
    }

    /* ---------------------------------------------------------------- pay scripts */

    synchronized String prices(boolean coins) {
        return JSON.toJSONString(coins ? coinPrices : vipPrices);
    }

    // 下单：订单建好后永远不会付款
    synchronized String pay(Form f, boolean wx) {
        User u = user(f);
        boolean coins = "2".equals(f.get("type"));
        String amount = f.get("amount"), product = (coins ? coinPrices : vipPrices).get(amount);
        if (u == null || product == null) {
            String eid = u == null ? "201" : "104";
            return JSON.toJSONString(wx ? obj("return_code", "FAIL", "return_msg", eid, "result_code", "FAIL") : fail(eid));
        }
        String id = (wx ? "wx" : "") + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", nextOrder++);
        orders.put(id, obj("uid", u.uid, "channel", wx ? "wx" : "union", "amount", amount, "product", product,
                "paid", false, "ctime", now()));
        if (!wx) return JSON.toJSONString(obj("rs", 1, "tn", id));
        String nonce = hex(16), ts = String.valueOf(now());
        String sign = md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID
                + "&prepayid=" + id + "&timestamp=" + ts).toUpperCase(Locale.ROOT);
        return JSON.toJSONString(obj("return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS",
                "appid", WX_APPID, "mch_id", WX_MCH_ID, "prepay_id", id, "nonce_str", nonce, "timeStamp", ts,
                "sign", sign, "trade_type", "APP"));
    }

    /* ---------------------------------------------------------------- WeChat OAuth */

    // code = 微信用户名 UTF-8 的十六进制 + "." + 随机数；每个用户名分得一个固定的 openid
    synchronized String wxToken(Form f) {
        // Unlike WeChat's /sns/oauth2/access_token, this checks neither appid, secret nor
        // grant_type, and a code is never used up or timed out. The same code can be traded again
        // and again, each time for a fresh token mapped to the same WxUser. No token here ever
        // expires, despite the expires_in of 7200 seconds.
        WxUser w = wxUser(f.get("code"));
        if (w == null) return JSON.toJSONString(obj("errcode", 40029, "errmsg", "invalid code"));
        String token = hex(32);
        wxTokens.put(token, w);
        // The refresh_token is random and is kept nowhere in Site, so nothing here can exchange
        // it. WeChat's refresh_token renews the access token.
        return JSON.toJSONString(obj("access_token", token, "expires_in", 7200, "refresh_token", hex(32),
                "openid", w.openid, "scope", "snsapi_userinfo", "unionid", w.unionid));
    }

    synchronized String wxInfo(Form f) {
        WxUser w = wxTokens.get(f.get("access_token"));
        if (w == null || !w.openid.equals(f.get("openid")))
            return JSON.toJSONString(obj("errcode", 40001, "errmsg", "invalid credential"));
        // Unlike WeChat's sns/userinfo, sex is fixed at 1 and province, city, country and
        // privilege are empty for every user. headimgurl names the single-colour 64-by-64 JPEG
        // that wxUser wrote into the avatar folder, coloured from the low 24 bits of the name's
        // hashCode.
        return JSON.toJSONString(obj("openid", w.openid, "nickname", w.name, "sex", 1, "province", "",
                "city", "", "country", "", "headimgurl", WX_AVATAR_BASE + w.avatar, "privilege", list(),
                "unionid", w.unionid));
    }

    private WxUser wxUser(String code) {
        int dot = code.indexOf('.');
        // WeChat codes are opaque, but here the identity is read from the code itself. The part
        // before the first dot must be a non-zero, even number of hex digits, decoded two at a
        // time into UTF-8 bytes. For example, "6162.x" gives the bytes 0x61 0x62 and the name
        // "ab". Whatever follows the dot is ignored, and a name seen for the first time gets a
        // random openid and unionid.
        if (dot <= 0 || dot % 2 != 0 || !code.substring(0, dot).matches("[0-9a-fA-F]+")) return null;
        byte[] raw = new byte[dot / 2];
        for (int i = 0; i < raw.length; i++) raw[i] = (byte) Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
        String name = new String(raw, StandardCharsets.UTF_8);
        WxUser w = wxUsers.get(name);
        if (w == null) {
            w = new WxUser();
            w.name = name;
            w.openid = "o" + hex(27);
            w.unionid = "u" + hex(27);
            w.avatar = "wx_" + w.openid + ".jpg";
            solidJpeg(new File(avatar, w.avatar), name.hashCode() & 0xFFFFFF);
            wxUsers.put(name, w);
        }
        return w;
    }

    /* ---------------------------------------------------------------- files */

    /** album/NAME 或 avatar/NAME 对应的已有文件，没有时为 null */
    File file(String rest) {
        int slash = rest.indexOf('/');
        if (slash < 0) return null;
        String dir = rest.substring(0, slash), name = rest.substring(slash + 1);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) return null;
        File file = "album".equals(dir) ? new File(album, name) : "avatar".equals(dir) ? new File(avatar, name) : null;
        return file != null && file.isFile() ? file : null;
    }

    void clear() {
        for (File dir : new File[]{album, avatar}) {
            File[] all = dir.listFiles();
            if (all != null) for (File x : all) x.delete();
            dir.delete();
        }
        root.delete();
    }

    private static void write(File file, byte[] data) {
        try {
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // 单色 JPEG
    private static void solidJpeg(File file, int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        try {
            ImageIO.write(img, "jpg", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // 第一张图的高/宽，读不出时为 "1"
    private static String rate(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null && img.getWidth() > 0) return String.valueOf((float) img.getHeight() / img.getWidth());
        } catch (IOException ignored) {
        }
        return "1";
    }

    private static String ext(Form.Part part, String fallback) {
        String name = part.filename == null ? "" : part.filename;
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (!ext.matches("[a-z0-9]{1,5}") || ext.equals(name)) ext = fallback.toLowerCase(Locale.ROOT);
        if (!ext.matches("[a-z0-9]{1,5}")) ext = "image/png".equals(part.type) ? "png" : "jpg";
        return ext;
    }

    /** 第三方头像地址若指向本服务的头像文件，取其文件名，否则 "" */
    private String ownAvatar(String img) {
        int i = img.indexOf("/img/photo/avatar/");
        if (i < 0) return "";
        String name = img.substring(i + 18);
        return !"default.jpg".equals(name) && file("avatar/" + name) != null ? name : "";
    }

    /* ---------------------------------------------------------------- users */

    private User user(Form f) {
        return users.get(toInt(f.get("uid")));
    }

    private User newUser(String name, String cid) {
        User u = new User();
        u.uid = nextUid++;
        u.name = name;
        u.cid = cid;
        u.regtime = now();
        do u.tcode = String.valueOf(100000 + random.nextInt(900000)); while (byCode.containsKey(u.tcode));
        byCode.put(u.tcode, u);
        users.put(u.uid, u);
        return u;
    }

    // 邀请码生效：码的主人得 20 金币
    private static void useCode(User u, User owner) {
        owner.coins += CODE_REWARD;
        u.tjState = "1";
        u.recomm = owner.tcode;
    }

    private void link(User u, int type, String openid, String name) {
        bindings.remove(type + ":" + (type == 1 ? u.wxId : u.qqId));
        bindings.put(type + ":" + openid, u.uid);
        if (type == 1) {
            u.wxId = openid;
            u.wx = name;
        } else {
            u.qqId = openid;
            u.qq = name;
        }
    }

    private void setPwd(User u, String pwd) {
        u.salt = hex(16);
        u.hash = hash(u.salt, pwd);
    }

    private JSONObject loginReply(User u, boolean first) {
        long now = now();
        String group = "2".equals(u.group) ? "2" : u.expires > now ? "1" : "0";
        JSONObject d = obj("uid", String.valueOf(u.uid), "name", u.name, "sex", u.sex, "number", u.account,
                "qq", u.qq, "wx", u.wx, "tcode", u.tcode, "money", String.valueOf(u.coins),
                "coins", String.valueOf(u.coins), "tj_state", u.tjState, "headimg", u.headimg, "group", group,
                "first", first ? "1" : "0", "province", u.province, "city", u.city, "qm", u.qm,
                "recomm", u.recomm, "regtime", String.valueOf(u.regtime), "nowtime", String.valueOf(now),
                "expires", (int) u.expires);
        return obj("rs", 1, "data", d);
    }

    // 帖子在 newslist / favlist 里的样子
    private JSONObject entry(Post p, long ctime, User viewer) {
        User a = users.get(p.uid);
        return obj("id", String.valueOf(p.id), "post_id", String.valueOf(p.id), "uid", String.valueOf(p.uid),
                "name", a.name, "headimg", a.headimg, "content", p.content, "imgs", list(p.imgs.toArray()),
                "imgsrc", ALBUM_BASE, "rate", p.rate, "ctime", ctime, "likes", p.likers.size() + p.hearts,
                "comments", p.comments.size(), "islike", viewer != null && p.likers.contains(viewer.uid) ? 1 : 0);
    }

    private static boolean validAccount(String s) {
        return s.length() >= 6 && s.length() <= 20 && !Character.isDigit(s.charAt(0));
    }

    private static boolean validPwd(String s) {
        return s.length() >= 6 && s.length() <= 16;
    }

    private static boolean validName(String s) {
        return s != null && !s.trim().isEmpty() && s.length() <= 20;
    }

    // 第三方昵称：空时用 "微信" / "QQ"，最长 20
    private static String outerName(String name, int type) {
        name = name.trim();
        if (name.isEmpty() || "null".equals(name)) name = type == 1 ? "微信" : "QQ";
        return name.length() > 20 ? name.substring(0, 20) : name;
    }

    /* ---------------------------------------------------------------- small helpers */

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONArray list(Object... items) {
        JSONArray a = new JSONArray();
        for (Object x : items) a.add(x);
        return a;
    }

    private static JSONObject ok() {
        return obj("rs", 1);
    }

    private static JSONObject fail(String eid) {
        return obj("rs", 0, "eid", eid);
    }

    private static JSONObject num(int n) {
        return obj("rs", 1, "data", obj("num", n));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String hex(int n) {
        StringBuilder b = new StringBuilder(n);
        for (int i = 0; i < n; i++) b.append(Character.forDigit(random.nextInt(16), 16));
        return b.toString();
    }

    private static String hash(String salt, String pwd) {
        return digest("SHA-256", salt + pwd);
    }

    private static String md5(String s) {
        return digest("MD5", s);
    }

    private static String digest(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
