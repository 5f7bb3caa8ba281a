/*
 * Collects the relative HTTP request paths of the server API as public static string constants,
 * grouped by feature: login, goods, basic data, stock, orders, returns, transfers, stocktaking,
 * customers, payment and cash shifts. No path carries a host, so callers must join each one to a
 * base address themselves. Most paths end in an empty sessionid= query parameter, so the session
 * id text goes straight after the equals sign. A few paths have no query string, and one holds a
 * {chId} placeholder that must be filled first. The class has no methods or state; callers only
 * read its constants.
 */
package com.talnoro.wuye.common;

/**
 * Every member is a static final String initialised with a literal, so it is a compile-time
 * constant that Java copies into each calling class; after changing a path, recompile the callers
 * as well or they keep the old text.
 */
public class GlHttp {
    
    // 店铺设置
    public static final String SHSZ ="/getMchInfo/{chId}?sessionid="; // 获取商户信息
    /**
     * Neither shop-settings path starts with /wap_mgr. SHSZ also has a {chId} segment that must be
     * replaced before the session id is appended, for example /getMchInfo/12?sessionid= followed
     * by the id.
     */
    public static final String BCSHSZ ="/saveMchInfo?sessionid="; // 保存商户信息
    
    // 登录模块
    public static final String HY_DL = "/wap_mgr/user.Login/login"; // 会员登录
    /**
     * The member login path just above has no query string. This check and the other member paths
     * here end in sessionid=, so the session id is concatenated onto the end, and any further
     * parameters need an ampersand before them.
     */
    public static final String HY_PDSFDL = "/wap_mgr/user.Login/is_login?sessionid="; // 判断是否登录
    public static final String HY_TCDL = "/wap_mgr/user.Login/login_out?sessionid="; // 退出登录
    /**
     * The login info and menu permissions both come from user.SalesmanMgr, the same controller as
     * the password and company edits below.
     */
    public static final String HY_HQHYXX ="/wap_mgr/user.SalesmanMgr/getLoginInfo?sessionid="; // 获取会员信息
    public static final String HY_HQQXCD ="/wap_mgr/user.SalesmanMgr/getAuthMenus?sessionid="; // 获取会员菜单权限
    public static final String HY_XGDLMM ="/wap_mgr/user.SalesmanMgr/editSalesManPwd?sessionid="; // 修改登录密码
    public static final String HY_XGGSXX ="/wap_mgr/user.SalesmanMgr/editCominfo?sessionid="; // 修改公司信息
    public static final String HY_HQYGYWYLB ="/wap_mgr/user.SalesmanMgr/listCustSales?sessionid="; // 获取员工业务员列表
    /**
     * The pay type list is served by dict.PubDict, the same controller as the customer type,
     * delivery and goods state lists in the basic data group.
     */
    public static final String HY_HQZFFSLB ="/wap_mgr/dict.PubDict/listPayType?sessionid="; // 获取支付方式列表
   
    
    //收银台登录
    public static final String SHOUYINLOGIN = "/wap_mgr/user.Login/cashierLogin"; // 收银台登录
    
    // 营销推荐商品
    public static final String SYTJLB ="/wap_mgr/shop.ShopskuSlotMgr/query?sessionid="; // 营销推荐商品类表
    /**
     * The recommendation paths share the shop.ShopskuSlotMgr controller and differ only in the
     * query, add and del action.
     */
    public static final String TJSPDSY ="/wap_mgr/shop.ShopskuSlotMgr/add?sessionid="; // 推荐商品到首页
    public static final String SCSYTJ ="/wap_mgr/shop.ShopskuSlotMgr/del?sessionid="; // 删除商品首页推荐
    
    
    
    // 商品管理模块
    public static final String SPGL_CXSPLB ="/wap_mgr/goods.GoodsMgr/queryGoods?sessionid="; // 查询商品列表
    public static final String SPGL_HQSPXQ ="/wap_mgr/goods.GoodsMgr/getGoodsDetail?sessionid="; // 获取商品详情
    /**
     * SPGL_HQKHFZLB and GLDSPGL_HQKHFZLB both end in getCustVipdef, but one is served by
     * goods.GoodsMgr and the other by customer.CustomerMgr, so the two are not interchangeable.
     */
    public static final String SPGL_HQKHFZLB ="/wap_mgr/goods.GoodsMgr/getCustVipdef?sessionid="; // 获取商品会员等级
    public static final String SPGL_XJSP ="/wap_mgr/goods.GoodsMgr/addGoods?sessionid="; // 新增商品
    public static final String SPGL_BJSP ="/wap_mgr/goods.GoodsMgr/editGoods?sessionid="; // 编辑商品
    public static final String GLDSPGL_HQKHFZLB ="/wap_mgr/customer.CustomerMgr/getCustVipdef?sessionid="; // 获取客户等级列表
    public static final String SCSP ="/wap_mgr/goods.GoodsMgr/delGoods?sessionid="; // 删除商品
    // 基础资料模块
    public static final String ZB_HQKHFLLB ="/wap_mgr/dict.PubDict/listCustType?sessionid="; // 获取客户分类
    /**
     * This path and the area list below have no sessionid= suffix. Appending a session id directly
     * would change the path itself, for example turning listRkdType into listRkdTypeabc, so any
     * query must start with a question mark added by the caller.
     */
    public static final String ZB_HQRKLXLB ="/wap_mgr/dict.PubDict/listRkdType"; // 获取入库类型
    public static final String ZB_HQSSXZ ="/wap_mgr/dict.PubDict/listArea"; // 获取所属行政列表
    /**
     * From here on the dictionary paths end in sessionid= again.
     */
    public static final String ZB_HQPSFSLB ="/wap_mgr/dict.PubDict/listCsgWay?sessionid="; // 获取配送方式列表
    public static final String ZB_HQSPZTLB ="/wap_mgr/dict.PubDict/listGoodsStates?sessionid="; // 获取商品状态列表
    public static final String ZB_HQSPBQLB ="/wap_mgr/dict.PubDict/listMark?sessionid="; // 获取商品标签列表
    public static final String ZB_HQDWLB ="/wap_mgr/dict.UnitMgr/listUnit?sessionid="; // 获取单位列表
    public static final String ZB_SCDW ="/wap_mgr/dict.UnitMgr/delUnit?sessionid="; // 删除单位
    public static final String ZB_BJDW ="/wap_mgr/dict.UnitMgr/editUnit?sessionid="; // 修改单位
    public static final String ZB_XJDW ="/wap_mgr/dict.UnitMgr/addUnit?sessionid="; // 新增单位
    public static final String ZB_HQSPFLLB ="/wap_mgr/dict.GcatMgr/listGcat?sessionid="; // 获取商品分类列表
    public static final String ZB_SCFL ="/wap_mgr/dict.GcatMgr/delGcat?sessionid="; // 删除商品分类
    public static final String ZB_BJFL ="/wap_mgr/dict.GcatMgr/editGcat?sessionid="; // 修改商品分类
    public static final String ZB_XJFL ="/wap_mgr/dict.GcatMgr/addGcat?sessionid="; // 新增商品分类
    /**
     * modSorts sets the order of goods categories, in the same way that modBrandSorts below sets
     * the order of brands.
     */
    public static final String ZB_FLPX ="/wap_mgr/dict.GcatMgr/modSorts?sessionid="; // 商品分类排序
    public static final String ZB_HQGGMCLB ="/wap_mgr/dict.SpecMgr/listCustSpec?sessionid="; // 获取规格名称列表
    public static final String ZB_SCGGMC ="/wap_mgr/dict.SpecMgr/delSpecdef?sessionid="; // 删除规格名称
    public static final String ZB_BJGGMC ="/wap_mgr/dict.SpecMgr/editSpecdef?sessionid="; // 编辑规格名称
    public static final String ZB_XJGGMC ="/wap_mgr/dict.SpecMgr/addSpecdef?sessionid="; // 新增规格名称
    public static final String ZB_HQGGZLB ="/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid="; // 获取规格值列表
    public static final String ZB_SCGGZ ="/wap_mgr/dict.SpecMgr/delSpecval?sessionid="; // 删除规格值
    public static final String ZB_BJGGZ ="/wap_mgr/dict.SpecMgr/editSpecval?sessionid="; // 编辑规格值
    public static final String ZB_XJGGZ ="/wap_mgr/dict.SpecMgr/addSpecval?sessionid="; // 新增规格值
    public static final String ZB_HQPPLB ="/wap_mgr/dict.BrandMgr/listBrand?sessionid="; // 获取品牌列表
    public static final String ZB_HQPPLB_SZM ="/wap_mgr/dict.BrandMgr/getBrandGroup?sessionid="; // 获取首字母品牌列表
    public static final String ZB_SCPP ="/wap_mgr/dict.BrandMgr/delBrand?sessionid="; // 删除品牌
    public static final String ZB_XJPP ="/wap_mgr/dict.BrandMgr/addBrand?sessionid="; // 新增品牌
    public static final String ZB_BJPP ="/wap_mgr/dict.BrandMgr/editBrand?sessionid="; // 编辑品牌
    public static final String ZB_XGPPPX ="/wap_mgr/dict.BrandMgr/modBrandSorts?sessionid="; // 修改品牌排序
    
    
    
    // 库存管理
    public static final String CXMDFYSJ ="/wap_mgr/stocks.StoreMgr/queryStore?sessionid="; // 查询门店分仓
    /**
     * Stock intake posts to the action named rk, and its records are read back through the
     * queryRkFlow path on the next line.
     */
    public static final String KCGL_XJRK ="/wap_mgr/stocks.StocksMgr/rk?sessionid="; // 商品库存入库
    public static final String KCGL_SPRKJL ="/wap_mgr/stocks.StocksMgr/queryRkFlow?sessionid="; // 查询商品入库记录
    public static final String KCGL_SPCKJL ="/wap_mgr/stocks.StocksMgr/queryCkFlow?sessionid="; // 查询商品出库记录
    /**
     * Stock at other stores is fetched from goods.GoodsMgr, not from the stocks controllers used
     * by the rest of this group.
     */
    public static final String CXQTMDSPKC ="/wap_mgr/goods.GoodsMgr/getOtherShopSkuStocks?sessionid="; // 查询其他门店商品库存
    
    // 订单管理
    public static final String XJDD ="/wap_mgr/cash.CashDealMgr/createDeal?sessionid="; // 新建订单 
    /**
     * XJDD and XJSK belong to the cashier flow under cash.CashDealMgr, separate from the
     * deal.DealMgr order paths below.
     */
    public static final String XJSK ="/wap_mgr/cash.CashDealMgr/pay?sessionid="; // 新建收款
    /**
     * This order creation path starts with /wap/ rather than /wap_mgr/, so it reaches a different
     * route from the other order paths.
     */
    public static final String DDGL_XJDD ="/wap/deal.DealMgr/createDeal?sessionid="; // 新建订单
    public static final String DDGL_CXDDFYSJ ="/wap_mgr/deal.DealMgr/queryDeals?sessionid="; // 查询订单分页数据
    public static final String DDGL_HQDDXQ ="/wap_mgr/deal.DealMgr/getDealInfo?sessionid="; // 获取订单详情
    public static final String DDGL_BJDD ="/wap_mgr/deal.DealMgr/save_edit?sessionid="; // 编辑订单
    public static final String SHLSDD ="/wap_mgr/deal.DealMgr/confirmMsDeals?sessionid="; // 审核零售订单
    public static final String DDGL_QXDD ="/wap_mgr/deal.DealMgr/cancelDeal?sessionid="; // 取消订单
    /**
     * Order payment goes through deal.DealMgr, while cashier payment uses XJSK under
     * cash.CashDealMgr.
     */
    public static final String DDGL_DDFK ="/wap_mgr/deal.DealMgr/pay?sessionid="; // 订单付款
    public static final String DDGL_XJLSDD ="/wap_mgr/deal.DealMgr/addMsDeal?sessionid="; // 新建零售订单
    public static final String DDGL_QRCK ="/wap_mgr/deal.DealMgr/saleOut?sessionid="; // 确认出库
    public static final String DDGL_SHDD ="/wap_mgr/deal.DealMgr/confirmDeals?sessionid="; // 审核订单
    
    // 退货单管理
    //收银退货
    public static final String TH = "/wap_mgr/cash.CashDealMgr/retGoods?sessionid="; // 退货
    
    //退货单管理
    public static final String THDGL_HQTHDFYSJ ="/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid="; // 获取退货单分页数据
    public static final String THDGL_HQTHDXQ ="/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid="; // 获取退货单详情
    public static final String THDGL_XGTHD ="/wap_mgr/deal.RetorderMgr/modPrice?sessionid="; // 修改退货单
    /**
     * THDGL_TH and the cashier return path TH both end in retGoods but sit under different
     * controllers, deal.RetorderMgr and cash.CashDealMgr.
     */
    public static final String THDGL_TH ="/wap_mgr/deal.RetorderMgr/retGoods?sessionid="; // 退货
    public static final String THDGL_QXTHD ="/wap_mgr/deal.RetorderMgr/cancel?sessionid="; // 取消
    public static final String THDGL_QRTHD ="/wap_mgr/deal.RetorderMgr/confirm?sessionid="; // 确认
    
    
    //调拨单管理
    public static final String XJDBD = "/wap_mgr/stocks.DhdMgr/addDhd?sessionid="; // 新建调拨单
    public static final String CXDBDFYSJ ="/wap_mgr/stocks.DhdMgr/queryDhd?sessionid="; // 查询调拨单分页数据
    public static final String CXDBDXQ ="/wap_mgr/stocks.DhdMgr/getDhdDetail?sessionid="; // 查询调拨单详情
    /**
     * One operDhd path serves every transfer order operation, so the request body must identify
     * the operation.
     */
    public static final String CZDBD ="/wap_mgr/stocks.DhdMgr/operDhd?sessionid="; // 操作调拨单
    public static final String SCDBD = "/wap_mgr/stocks.DhdMgr/del?sessionid="; // 删除调拨单
   
    //盘点单管理
    public static final String XJBJPDD = "/wap_mgr/stocks.PddMgr/savePdd?sessionid="; // 新增/修改盘点单
    /**
     * Stocktaking lists, details and confirmation share stocks.PddMgr, and savePdd above handles
     * both creating and editing.
     */
    public static final String PDLB ="/wap_mgr/stocks.PddMgr/queryPdd?sessionid="; // 查询盘点单分页数据
    public static final String GETPDDXQ = "/wap_mgr/stocks.PddMgr/getPddInfo?sessionid="; // 查询盘点单详情
    public static final String QRPDD = "/wap_mgr/stocks.PddMgr/confirm?sessionid="; // 确认盘点单
    
    
    //业务看板
    public static final String JYBB_HQTJSJ ="/wap_mgr/statistics.StatisticsMgr/getSaleTotal?sessionid="; // 获取销售统计数据
    
    //参数设置
    public static final String HQXDGZ ="/wap_mgr/goods.GoodsMgr/getDealRuleSet?sessionid="; // 获取下单规则设置
    /**
     * The customer type list, add and delete paths use dict.IndustryMgr, and the edit path BJKHLX
     * below uses the same controller.
     */
    public static final String HQSYKHLX ="/wap_mgr/dict.IndustryMgr/getIndustryList?sessionid="; // 获取客户类型列表
    public static final String XJKHLX ="/wap_mgr/dict.IndustryMgr/addIndustry?sessionid="; // 添加客户类型
    public static final String SCKHLX ="/wap_mgr/dict.IndustryMgr/delCustIndustry?sessionid="; // 删除客户类型
    
    
    // 打印设置
    public static final String HQDYSZ ="/wap_mgr/cash.CashSetting/getPrintSetting?sessionid="; // 获取打印设置
    /**
     * Although it sits in the print settings group, BJKHFZ calls customer.CustomerMgr/editVipdef,
     * which pairs with addVipdef in the customer group.
     */
    public static final String BJKHFZ ="/wap_mgr/customer.CustomerMgr/editVipdef?sessionid="; // 编辑客户分组
    public static final String BJKHLX ="/wap_mgr/dict.IndustryMgr/modIndustry?sessionid="; // 修改客户类型
    
    //客户区域分组
    public static final String XJBJQYFZ = "/wap_mgr/user.CustAreaGroupMgr/saveAreaGroup?sessionid="; // 新建或编辑客户区域分组
    /**
     * Area groups are created and edited through the single saveAreaGroup path above, and this
     * path deletes them.
     */
    public static final String SCQYFZ = "/wap_mgr/user.CustAreaGroupMgr/delAreaGroup?sessionid="; // 删除客户区域分组
    public static final String HQQYFZFYSJ ="/wap_mgr/user.CustAreaGroupMgr/queryAreaGroup?sessionid="; // 获取客户区域分组分页数据
    
    //意见反馈模块
    public static final String YJFK_XJYJFK ="/wap_mgr/debug.DebugMgr/addDebug?sessionid="; // 新建意见反馈
    
    //客户管理
    public static final String KHGL_XJKH ="/wap_mgr/customer.CustomerMgr/addCustomer?sessionid="; // 新建客户
    public static final String KHGL_BJKH ="/wap_mgr/customer.CustomerMgr/editCustomer?sessionid="; // 修改客户
    public static final String KHGL_HQKHXQ ="/wap_mgr/customer.CustomerMgr/getCustomerInfo?sessionid="; // 客户信息
    public static final String KHGL_CXKHFYSJ ="/wap_mgr/customer.CustomerMgr/queryCustomer?sessionid="; // 客户分页数据
    public static final String KHGL_HQQYSJ ="/wap_mgr/customer.CustomerMgr/queryAreaGrp?sessionid="; // 获取区域数据
    /**
     * addVipdef adds a customer group; editVipdef, listed earlier as BJKHFZ, edits one.
     */
    public static final String KHGL_TJKHFZ ="/wap_mgr/customer.CustomerMgr/addVipdef?sessionid="; // 添加客户分组
    public static final String SCKH="/wap_mgr/customer.CustomerMgr/delCustomer?sessionid="; // 删除客户
    
    //收款
    public static final String WXSKZF = "/xxpay/pay/wxpay/microPay?sessionid="; // 微信刷卡支付
    /**
     * Both payment paths start with /xxpay instead of /wap_mgr, so they are joined to the same
     * base address under a different path prefix.
     */
    public static final String ZFBZF = "/xxpay/pay/alipay?sessionid="; // 支付宝支付
    
    //资金相关
    //收银设置
    public static final String QUDAOLIST = "/wap_mgr/cash.CashSetting/getCashSetting?sessionid="; // 获取收银设置
    //判断是否已交班
    public static final String PDSFYJJB = "/wap_mgr/cash.PassworkMgr/checkPassworked?sessionid="; // 判断是否已交班
  //交班日报信息
    public static final String PDJBXINXI = "/wap_mgr/cash.PassworkMgr/getDayreportInfo?sessionid="; // 获取交班日报信息
  //收银员交班
    public static final String JB = "/wap_mgr/cash.PassworkMgr/passwork?sessionid="; // 交班
	
	//流水
	public static final String LIUSHUIFENYE = "/wap_mgr/fund.Tradefund/queryTradefundLog?sessionid="; // 查询资金流水分页数据
}
