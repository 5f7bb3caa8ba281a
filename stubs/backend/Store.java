// Stand-in for the vendor's cashier backend, its data side: the seed data (stubs/seed.json),
// sessions, deals, return orders, the fund log and shift handovers, and the answer of every
// endpoint, computed from them. Money is kept in cents; *_format and price_fm fields are yuan.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

class Store {

	interface Handler {
		JsonObject on(JsonObject emp, JsonObject p, String sid);
	}

	/** A deal made by createDeal; lines hold sku_id, goods_name, spec_name, gcode, price (cents), amount, remark. */
	static class Deal {
		int id;
		String no;
		long dd1;
		long payTime;
		JsonObject emp;
		String buyerId;
		String remark;
		List<JsonObject> lines = new ArrayList<>();
		long total;
		long dis;
		long des;
		int disType;
		int payType;
		boolean paid;

		long pay() {
			return total - dis - des;
		}
	}

	/** A return order made by retGoods; items are already in the getRetGoods form. */
	static class Ret {
		int id;
		String no;
		long dd1;
		JsonObject emp;
		JsonArray items = new JsonArray();
		long fee;
	}

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	final JsonObject seed;
	final Map<String, Handler> routes = new HashMap<>();
	final Map<String, JsonObject> sessions = new HashMap<>();
	final Map<Integer, Deal> deals = new LinkedHashMap<>();
	final List<Ret> rets = new ArrayList<>();
	final List<JsonObject> log = new ArrayList<>();
	final Set<String> handovers = new HashSet<>();
	int nextId = 1;
	boolean gatewayPays;

	Store(File dir) throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), UTF_8))
				.getAsJsonObject();
		routes.put("/wap/user.Login/list_login_area/cn", (e, p, s) -> with(ok(), "list_area", seed.get("areas")));
		routes.put("/wap_mgr/user.Login/cashierLogin", (e, p, s) -> login(p));
		Handler logout = (e, p, s) -> {
			sessions.remove(s);
			return ok();
		};
		routes.put("/wap/user.Login/login_out", logout);
		routes.put("/wap_mgr/user.Login/login_out", logout);
		routes.put("/wap_mgr/user.SalesmanMgr/getLoginInfo", (e, p, s) -> with(with(with(ok(),
				"cust_name", shop().get("cust_name")), "emp_name", e.get("empName")), "logo_pic", shop().get("logo_pic")));
		routes.put("/wap_mgr/user.SalesmanMgr/editSalesManPwd", (e, p, s) -> {
			if (!str(e, "empPswd").equals(str(p, "old_pwd")) || blank(str(p, "new_pwd"))) {
				return err("wrong old password");
			}
			e.addProperty("empPswd", str(p, "new_pwd"));
			return ok();
		});
		routes.put("/wap_mgr/user.SalesmanMgr/listCustSales", (e, p, s) -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : list("cashiers")) {
				a.add(with(with(new JsonObject(), "emp_no", c.get("empNo")), "emp_name", c.get("empName")));
			}
			return with(ok(), "resultlist", a);
		});
		routes.put("/wap/goods.SearchGoods/listGcat", (e, p, s) -> {
			String pid = blank(str(p, "pid")) ? "0" : str(p, "pid").trim();
			JsonArray a = new JsonArray();
			for (JsonObject c : list("categories")) {
				if (pid.equals(str(c, "pid"))) {
					a.add(with(with(new JsonObject(), "id", c.get("id")), "name", c.get("name")));
				}
			}
			return with(ok(), "gcatlist", a);
		});
		routes.put("/wap/goods.SearchGoods/queryGoods", (e, p, s) -> goods(p));
		routes.put("/wap_mgr/goods.GoodsMgr/queryGoods", (e, p, s) -> goods(p));
		routes.put("/wap_mgr/customer.CustomerMgr/queryCustomer", (e, p, s) -> customers(p));
		routes.put("/wap_mgr/cash.CashSetting/getCashSetting", (e, p, s) -> with(with(with(ok(),
				"setting", seed.get("cashSetting")), "discountZkList", seed.get("discountZkList")),
				"discountDisList", seed.get("discountDisList")));
		routes.put("/wap_mgr/cash.CashDealMgr/createDeal", (e, p, s) -> createDeal(e, p));
		routes.put("/wap_mgr/cash.CashDealMgr/pay", (e, p, s) ->
				settle(str(p, "order_id"), 0, n(p, "dis_fee"), (int) n(p, "dis_type"), 0) ? ok() : err("unknown or paid deal"));
		routes.put("/xxpay/pay/wxpay/microPay", (e, p, s) -> gateway(p, 20));
		routes.put("/xxpay/pay/alipay", (e, p, s) -> gateway(p, 10));
		routes.put("/wap_mgr/deal.DealMgr/getDealInfo", (e, p, s) -> dealInfo(p));
		routes.put("/wap_mgr/cash.CashDealMgr/retGoods", (e, p, s) -> retGoods(e, p));
		routes.put("/wap_mgr/deal.RetorderMgr/getRetGoods", (e, p, s) -> retInfo(e, p));
		routes.put("/wap_mgr/fund.Tradefund/queryTradefundLog", (e, p, s) -> fundLog(p));
		routes.put("/wap_mgr/cash.PassworkMgr/checkPassworked", (e, p, s) ->
				with(ok(), "passworked", handovers.contains(str(e, "empNo") + today()) ? 1 : 0));
		routes.put("/wap_mgr/cash.PassworkMgr/getDayreportInfo", (e, p, s) -> dayReport(e));
		routes.put("/wap_mgr/cash.PassworkMgr/passwork", (e, p, s) -> {
			handovers.add(str(e, "empNo") + today());
			return ok();
		});
		routes.put("/wap_mgr/cash.CashSetting/getPrintSetting", (e, p, s) -> {
			for (JsonObject c : list("printSettings")) {
				if (!blank(str(p, "set_type")) && n(c, "set_type") == n(p, "set_type")) {
					return with(c.deepCopy(), "ret_status", "ok");
				}
			}
			return err("no such set_type");
		});
	}

	/** null for an unknown path; paths other than login and the area list need a live session. */
	JsonObject answer(String path, String sid, JsonObject p) {
		Handler h = routes.get(path);
		if (h == null) {
			return null;
		}
		JsonObject emp = sid == null ? null : sessions.get(sid);
		if (emp == null && !path.endsWith("/cashierLogin") && !path.contains("list_login_area")) {
			return err("unknown or logged-out session");
		}
		return h.on(emp, p, sid);
	}

	JsonObject login(JsonObject p) {
		for (JsonObject c : list("cashiers")) {
			if (str(c, "empAcct").equals(str(p, "empAcct")) && str(c, "empPswd").equals(str(p, "empPswd"))
					&& str(c, "ncode").equals(str(p, "ncode"))) {
				String sid = UUID.randomUUID().toString().replace("-", "");
				sessions.put(sid, c);
				JsonObject u = new JsonObject();
				u.addProperty("sessionId", sid);
				for (String k : new String[] {"empName", "empAcct", "acctType", "empNo", "menu"}) {
					u.add(k, c.get(k));
				}
				u.add("custName", shop().get("cust_name"));
				u.add("custNo", shop().get("cust_no"));
				return with(with(with(ok(), "shop_id", shop().get("shop_id")), "shop_name", shop().get("shop_name")), "user", u);
			}
		}
		return err("wrong account, password or area code");
	}

	JsonObject goods(JsonObject p) {
		String key = blank(str(p, "search_key")) ? null : str(p, "search_key").trim();
		Set<String> cats = new HashSet<>();
		if (str(p, "catid") != null) {
			for (String c : str(p, "catid").split(",")) {
				if (!c.trim().isEmpty()) {
					addWithSubs(c.trim(), cats);
				}
			}
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject g : list("goods")) {
			if ((key == null || str(g, "goods_name").contains(key) || str(g, "barcode").equals(key))
					&& (cats.isEmpty() || cats.contains(str(g, "catid")))
					&& (n(p, "left_qtt_s") != 1 || n(g, "stock") > 0)) {
				rows.add(g);
			}
		}
		String sort = blank(str(p, "ordersort")) ? "sku_id" : str(p, "ordersort").trim();
		String f = sort.split("\\s+")[0];
		String field = "qt_left".equals(f) ? "stock" : "price".equals(f) ? "price" : "sku_id";
		Comparator<JsonObject> cmp = Comparator.comparingLong(g -> n(g, field));
		rows.sort(sort.toLowerCase(Locale.ROOT).endsWith(" desc") ? cmp.reversed() : cmp);
		JsonArray a = new JsonArray();
		for (JsonObject g : page(rows, p)) {
			JsonObject r = new JsonObject();
			for (String k : new String[] {"sku_id", "goods_name", "sku_vname", "barcode", "price", "image_path", "catid"}) {
				r.add(k, g.get(k));
			}
			r.add("a_p", g.get("price"));
			r.add("qt_left", g.get("stock"));
			r.addProperty("buynum", "0");
			a.add(r);
		}
		return with(with(ok(), "rows_count", rows.size()), "resultlist", a);
	}

	void addWithSubs(String id, Set<String> cats) {
		if (cats.add(id)) {
			for (JsonObject c : list("categories")) {
				if (id.equals(str(c, "pid"))) {
					addWithSubs(str(c, "id"), cats);
				}
			}
		}
	}

	JsonObject customers(JsonObject p) {
		String key = blank(str(p, "search_key")) ? null : str(p, "search_key").trim();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : list("customers")) {
			if (key == null || str(c, "cust_name").contains(key) || str(c, "link_phone").equals(key)) {
				long due = 0;
				for (Deal d : deals.values()) {
					if (!d.paid && str(c, "cust_id").equals(d.buyerId)) {
						due += d.total;
					}
				}
				rows.add(with(c.deepCopy(), "pre_pay", yuan(due)));
			}
		}
		JsonArray a = new JsonArray();
		page(rows, p).forEach(a::add);
		return with(ok(), "resultlist", a);
	}

	JsonObject createDeal(JsonObject emp, JsonObject p) {
		JsonObject head = obj(p, "aapDealsBean");
		JsonArray lines = arr(p, "aapDealOrdersList");
		if (lines == null || lines.size() == 0) {
			return err("no order lines");
		}
		Deal d = new Deal();
		for (JsonElement le : lines) {
			JsonObject l = le.getAsJsonObject();
			String sku = blank(str(l, "skuId")) ? "0" : str(l, "skuId").trim();
			JsonObject g = find("goods", "sku_id", sku);
			long price = n(l, "price");
			long amount = n(l, "amount");
			if (amount <= 0 || price < 0 || g == null && !"0".equals(sku)) {
				return err("bad order line");
			}
			JsonObject x = new JsonObject();
			x.addProperty("sku_id", sku);
			x.addProperty("goods_name", g == null ? "无码商品" : str(g, "goods_name"));
			x.addProperty("spec_name", g == null ? "" : str(g, "sku_vname"));
			x.addProperty("gcode", g == null ? "" : str(g, "barcode"));
			x.addProperty("price", price);
			x.addProperty("amount", amount);
			x.addProperty("remark", nz(str(l, "remark")));
			d.lines.add(x);
			d.total += price * amount;
		}
		d.id = nextId++;
		d.dd1 = System.currentTimeMillis();
		d.no = "XS" + today() + String.format(Locale.ROOT, "%04d", d.id);
		d.emp = emp;
		d.buyerId = head == null || blank(str(head, "buyerId")) ? "0" : str(head, "buyerId").trim();
		d.remark = head == null ? "" : nz(str(head, "remarkS"));
		deals.put(d.id, d);
		String first = str(d.lines.get(0), "goods_name");
		JsonObject i = new JsonObject();
		i.addProperty("order_id", d.id);
		i.addProperty("order_no", d.no);
		i.addProperty("cur_pay", d.total);
		i.addProperty("subject", str(shop(), "shop_name"));
		i.addProperty("body", d.lines.size() > 1 ? first + "等" + d.lines.size() + "种商品" : first);
		return with(ok(), "deal_info", i);
	}

	/** Marks an unpaid deal paid (pay type 0 cash, 10 Alipay, 20 WeChat), takes the stock and logs the receipt. */
	boolean settle(String orderId, int payType, long dis, int disType, long des) {
		Deal d = blank(orderId) ? null : deals.get((int) num(orderId));
		if (d == null || d.paid) {
			return false;
		}
		d.paid = true;
		d.payType = payType;
		d.dis = Math.max(0, Math.min(dis, d.total));
		d.des = Math.max(0, Math.min(des, d.total - d.dis));
		d.disType = disType;
		d.payTime = System.currentTimeMillis();
		for (JsonObject l : d.lines) {
			JsonObject g = find("goods", "sku_id", str(l, "sku_id"));
			if (g != null) {
				g.addProperty("stock", n(g, "stock") - n(l, "amount"));
			}
		}
		addLog(10, payType, d.pay(), d.emp, d.id, d.no, d.buyerId);
		return true;
	}

	/** The payment gateway: unpaid (code 202) unless a test set it to pay; then 201 once per deal. */
	JsonObject gateway(JsonObject p, int payType) {
		JsonObject o = new JsonObject();
		if (!gatewayPays) {
			o.addProperty("code", 202);
			o.addProperty("msg", "未支付：支付网关未确认付款");
		} else if (settle(str(p, "orderId"), payType, n(p, "disFee"), (int) n(p, "disType"), Math.round(num(str(p, "des_fee")) * 100))) {
			o.addProperty("code", 201);
			o.addProperty("msg", "支付成功");
		} else {
			o.addProperty("code", 400);
			o.addProperty("msg", "订单不存在或已支付");
		}
		return o;
	}

	JsonObject dealInfo(JsonObject p) {
		Deal d = deals.get((int) n(p, "deal_id"));
		if (d == null) {
			return err("no such deal");
		}
		JsonObject c = find("customers", "cust_id", d.buyerId);
		JsonObject i = new JsonObject();
		i.addProperty("deal_id", String.valueOf(d.id));
		i.addProperty("deal_no", d.no);
		i.addProperty("dd1", String.valueOf(d.dd1));
		i.add("creator", d.emp.get("empName"));
		i.addProperty("buyer_name", c == null ? "散客" : str(c, "cust_name"));
		i.addProperty("ship_addrs", c == null ? "" : str(c, "ship_city") + str(c, "addr"));
		i.addProperty("ship_mob", c == null ? "" : str(c, "link_phone"));
		i.addProperty("total_fee_format", yuan(d.total));
		i.addProperty("fee_de_format", yuan(d.dis));
		i.addProperty("pay_fee_format", yuan(d.pay()));
		i.addProperty("fee_payed_format", yuan(d.paid ? d.pay() : 0));
		i.addProperty("final_fee_format", yuan(d.pay()));
		i.addProperty("n1", d.disType == 1 && d.total > 0 ? String.valueOf(Math.round((d.total - d.dis) * 100.0 / d.total)) : "100");
		i.addProperty("pay_type_cn", !d.paid ? "未支付" : d.payType == 0 ? "现金" : d.payType == 10 ? "支付宝" : "微信");
		i.addProperty("remark_s", d.remark);
		JsonArray goods = new JsonArray();
		JsonArray orders = new JsonArray();
		for (JsonObject l : d.lines) {
			JsonObject g = new JsonObject();
			for (String k : new String[] {"goods_name", "spec_name", "sku_id", "remark"}) {
				g.add(k, l.get(k));
			}
			g.addProperty("price", str(l, "price"));
			g.addProperty("amount", str(l, "amount"));
			goods.add(g);
			JsonObject o = new JsonObject();
			for (String k : new String[] {"goods_name", "spec_name", "gcode"}) {
				o.add(k, l.get(k));
			}
			o.addProperty("price", str(l, "price"));
			o.addProperty("amount", str(l, "amount"));
			orders.add(o);
		}
		i.add("goods_list", goods);
		i.add("orders_list", orders);
		return with(ok(), "deal_info", i);
	}

	JsonObject retGoods(JsonObject emp, JsonObject p) {
		JsonArray items = arr(p, "retorderItems");
		if (items == null || items.size() == 0) {
			return err("no return items");
		}
		for (JsonElement le : items) {
			if (n(le.getAsJsonObject(), "amount") <= 0 || n(le.getAsJsonObject(), "price") < 0) {
				return err("bad return item");
			}
		}
		Ret r = new Ret();
		for (JsonElement le : items) {
			JsonObject l = le.getAsJsonObject();
			JsonObject g = find("goods", "sku_id", nz(str(l, "skuId")).trim());
			long amount = n(l, "amount");
			JsonObject x = new JsonObject();
			x.addProperty("goods_name", g == null ? "无码商品" : str(g, "goods_name"));
			x.addProperty("spec_name", g == null ? "" : str(g, "sku_vname"));
			x.addProperty("gcode", g == null ? "" : str(g, "barcode"));
			x.addProperty("sku_id", g == null ? "0" : str(g, "sku_id"));
			x.addProperty("amount", String.valueOf(amount));
			x.addProperty("price", yuan(n(l, "price")));
			x.addProperty("reason", blank(str(l, "reason")) ? nz(str(l, "s1")) : str(l, "reason"));
			r.items.add(x);
			r.fee += n(l, "price") * amount;
			if (g != null && n(l, "retStorage") == 1) {
				g.addProperty("stock", n(g, "stock") + amount);
			}
		}
		r.id = nextId++;
		r.no = "TH" + today() + String.format(Locale.ROOT, "%04d", r.id);
		r.dd1 = System.currentTimeMillis();
		r.emp = emp;
		rets.add(r);
		addLog(20, 0, r.fee, emp, r.id, r.no, str(obj(p, "aapRetorder"), "buyerId"));
		return with(with(ok(), "order_id", r.id), "order_no", r.no);
	}

	/** The return order order_id, or without it the cashier's latest one. */
	JsonObject retInfo(JsonObject emp, JsonObject p) {
		String id = str(p, "order_id");
		Ret r = null;
		for (Ret x : rets) {
			if (blank(id) ? str(x.emp, "empNo").equals(str(emp, "empNo")) : x.id == num(id)) {
				r = x;
			}
		}
		if (r == null) {
			return err("no such return order");
		}
		JsonObject d = new JsonObject();
		d.addProperty("dealId", String.valueOf(r.id));
		d.addProperty("dealNo", r.no);
		d.addProperty("dd1", String.valueOf(r.dd1));
		d.add("creator", r.emp.get("empName"));
		d.addProperty("final_fee", r.fee / 100.0);
		d.add("items", r.items);
		return with(ok(), "data", d);
	}

	void addLog(int bizType, int payType, long cents, JsonObject emp, int bizId, String bizNo, String buyer) {
		long now = System.currentTimeMillis();
		JsonObject e = new JsonObject();
		e.addProperty("log_id", log.size() + 1);
		e.addProperty("days", Integer.parseInt(today()));
		e.addProperty("order_day", now);
		e.addProperty("biz_type", bizType);
		e.addProperty("biz_type_cn", bizType == 10 ? "收款" : "退款");
		e.addProperty("pay_type", payType);
		e.addProperty("price", cents);
		e.addProperty("price_fm", cents / 100.0);
		e.add("emp_no", emp.get("empNo"));
		e.add("emp_name", emp.get("empName"));
		e.addProperty("buyer_id", (long) num(buyer));
		e.add("cust_id", shop().get("cust_no"));
		e.addProperty("biz_id", bizId);
		e.addProperty("biz_no", bizNo);
		log.add(e);
	}

	/** Filtered entries, newest first, paged by start/limit, then grouped by day. */
	JsonObject fundLog(JsonObject p) {
		LocalDate from = date(str(p, "order_day_s"));
		LocalDate to = date(str(p, "order_day_e"));
		List<JsonObject> rows = new ArrayList<>();
		for (int i = log.size() - 1; i >= 0; i--) {
			JsonObject e = log.get(i);
			LocalDate day = LocalDate.parse(str(e, "days"), DAY);
			if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
					&& match(p, "pay_type", e) && match(p, "emp_no", e) && match(p, "biz_type", e)) {
				rows.add(e);
			}
		}
		Map<String, JsonObject> days = new LinkedHashMap<>();
		Map<String, long[]> sums = new HashMap<>();
		for (JsonObject e : page(rows, p)) {
			String k = str(e, "days");
			if (!days.containsKey(k)) {
				days.put(k, with(with(new JsonObject(), "days", k), "loglist", new JsonArray()));
				sums.put(k, new long[2]);
			}
			sums.get(k)[n(e, "biz_type") == 10 ? 0 : 1] += n(e, "price");
			days.get(k).getAsJsonArray("loglist").add(e);
		}
		JsonArray a = new JsonArray();
		for (JsonObject d : days.values()) {
			long[] sum = sums.get(str(d, "days"));
			a.add(with(with(d, "fund_in", sum[0] / 100.0), "fund_out", sum[1] / 100.0));
		}
		return with(with(ok(), "rows_count", rows.size()), "resultlist", a);
	}

	/** Today's paid deals and return orders of this cashier. */
	JsonObject dayReport(JsonObject emp) {
		String me = str(emp, "empNo");
		LocalDate now = LocalDate.now();
		long[] byType = new long[3];
		int dealCount = 0;
		int retCount = 0;
		long retSum = 0;
		for (Deal d : deals.values()) {
			if (d.paid && me.equals(str(d.emp, "empNo")) && day(d.payTime).equals(now)) {
				dealCount++;
				byType[d.payType / 10] += d.pay();
			}
		}
		for (Ret r : rets) {
			if (me.equals(str(r.emp, "empNo")) && day(r.dd1).equals(now)) {
				retCount++;
				retSum += r.fee;
			}
		}
		JsonObject o = with(with(ok(), "deal_count", dealCount), "ret_count", retCount);
		o.addProperty("deal_price", (byType[0] + byType[1] + byType[2]) / 100.0);
		o.addProperty("deal_price_xj", byType[0] / 100.0);
		o.addProperty("deal_price_zfb", byType[1] / 100.0);
		o.addProperty("deal_price_wx", byType[2] / 100.0);
		o.addProperty("ret_price", retSum / 100.0);
		return o;
	}

	// ---- helpers ----

	JsonObject shop() {
		return seed.getAsJsonObject("shop");
	}

	List<JsonObject> list(String name) {
		List<JsonObject> l = new ArrayList<>();
		seed.getAsJsonArray(name).forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	JsonObject find(String list, String key, String value) {
		for (JsonObject o : list(list)) {
			if (str(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	static <T> List<T> page(List<T> rows, JsonObject p) {
		int start = (int) Math.min(Math.max(0, n(p, "start")), rows.size());
		long limit = blank(str(p, "limit")) ? rows.size() : Math.max(0, n(p, "limit"));
		return rows.subList(start, (int) Math.min(rows.size(), start + limit));
	}

	static boolean match(JsonObject p, String key, JsonObject e) {
		String f = str(p, key);
		return blank(f) || "-1".equals(f.trim()) || f.trim().equals(str(e, key));
	}

	/** The date a "yyyy-MM-dd..." text starts with, or null. */
	static LocalDate date(String v) {
		try {
			return v == null || v.trim().length() < 10 ? null : LocalDate.parse(v.trim().substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static LocalDate day(long ms) {
		return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	static String today() {
		return DAY.format(LocalDate.now());
	}

	static String yuan(long cents) {
		return String.format(Locale.ROOT, "%.2f", cents / 100.0);
	}

	/** A member as text; absent, JSON null and the text "null" (a form-sent null) give null. */
	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
		return "null".equals(v) ? null : v;
	}

	static long n(JsonObject o, String k) {
		return Math.round(num(str(o, k)));
	}

	static double num(String v) {
		try {
			return v == null ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}

	static String nz(String v) {
		return v == null ? "" : v;
	}

	/** A nested member, also when a form field carries it as JSON text. */
	static JsonElement nested(JsonObject o, String k) {
		String v = str(o, k);
		JsonElement e = o.get(k);
		return e != null && e.isJsonPrimitive() && v != null && (v.startsWith("{") || v.startsWith("[")) ? JsonParser.parseString(v) : e;
	}

	static JsonObject obj(JsonObject o, String k) {
		JsonElement e = nested(o, k);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	static JsonArray arr(JsonObject o, String k) {
		JsonElement e = nested(o, k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
	}

	static JsonObject with(JsonObject o, String k, Object v) {
		if (v instanceof JsonElement) {
			o.add(k, ((JsonElement) v).deepCopy());
		} else if (v instanceof Number) {
			o.addProperty(k, (Number) v);
		} else {
			o.addProperty(k, (String) v);
		}
		return o;
	}

	static JsonObject ok() {
		return with(new JsonObject(), "ret_status", "ok");
	}

	static JsonObject err(String msg) {
		return with(with(new JsonObject(), "ret_status", "error"), "msg", msg);
	}
}
