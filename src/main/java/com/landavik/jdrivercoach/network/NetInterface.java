/*
 * Builds request descriptors for the coaching backend: each public method concatenates a base
 * address, a module prefix and an action path, then adds the caller's values, and wraps the result
 * in a RestEntity. Query-style calls pass type 0 with every value appended to the URL, while
 * map-style calls pass type 1 with the bare action URL and a HashMap of named values. All builders
 * read the shared static fields at call time, so reassigning IP or PUSH changes every descriptor
 * built afterwards. Callers normally reach these methods through getInstance, since the class
 * holds no per-instance state.
 */
package com.landavik.jdrivercoach.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 网络接口
 */
public class NetInterface {

    /**
     * Created lazily by getInstance on first use and returned unchanged on every later call.
     */
    private static NetInterface netService;

    /**
     * Public and not final, so any code may repoint every IP-based endpoint; each builder reads it
     * when called rather than copying it at construction.
     */
    public static String IP = "http://api.coachapp.example/";

    //各个模块的路由前缀
    private static String Public = "public/";
    /**
     * Module prefixes sit between IP and an action path; each ends with a slash so plain
     * concatenation gives a valid path, e.g. IP + Order + endOrder.
     */
    private static String Student = "student/";
    private static String Order = "order/";
    private static String setting = "setting/";

    /**
     * Every action path already carries "?action=...", which is why the builders start their extra
     * parameters with "&" rather than "?"; a path without a query part would produce a malformed
     * URL.
     */
    private static String login = "user.aspx?action=login_user";
    private static String updatePassword = "user.aspx?action=update_password";
    private static String Message = "message.aspx?action=get_message";
    private static String mall = "ebi.aspx?action=get_ebi";

    private static String OrderDetail = "order.aspx?action=get_order_coach";
    private static String CarState = "order.aspx?action=get_order_xueyuanok";
    private static String OrderState = "order.aspx?action=get_order_zhuangtai";

    private static String ReceverOrder = "order.aspx?action=accept_order";
    private static String ReceverOrders = "order.aspx?action=accept_order_s";
    private static String submitCar = "order.aspx?action=Jiaolian_DingdanOK";
    private static String classOrder = "order.aspx?action=attend_order";
    private static String endOrder = "order.aspx?action=finish_order";
    private static String pay = "order.aspx?action=balance_order";
    private static String cancelOrder = "order.aspx?action=cancel_order2";

    private static String coachDetail = "coach.aspx?action=get_coach";
    private static String orderToday = "order.aspx?action=get_order_today";
    private static String orderMonth = "order.aspx?action=get_order_month";
    private static String orderAll = "order.aspx?action=get_order_list";
    private static String coachList = "coach.aspx?action=get_coachs_school";
    private static String changeOrder = "order.aspx?action=convert_order";
    private static String review = "evaluation.aspx?action=get_evaluation";
    private static String coachreview  = "evaluation.aspx?action=get_evaluation_xueyuan";

    private static String workState = "jiaolian.aspx?action=shangxiaban";
    private static String setNum = "jiaolian.aspx?action=set_jiaolian_yuyuerenshu";
    private static String setSchool = "jiaolian.aspx?action=set_xunliangcheng";
    private static String setCar = "jiaolian.aspx?action=set_jiaolian_chexing";
    private static String setdate = "jiaolian.aspx?action=set_jiaolian_shiduan2";
    private static String setKemu = "jiaolian.aspx?action=set_kemu";
    private static String setPhoto = "jiaolian.aspx?action=shangchuan";
    private static String liebiao = "order.aspx?action=get_order_liebiao";
    private static String liebiao2 = "order.aspx?action=get_order_liebiao_shiduan_dingdanid";
    private static String timeTitle = "coach.aspx?action=get_coachs_time_title";
    private static String DateTitle = "coach.aspx?action=get_coachs_time_day";
    private static String querySchool ="jiaolian.aspx?action=set_xlc";
    private static String shouru ="jiaolian.aspx?action=set_shouru";
    private static String minemonth = "jiaolian.aspx?action=set_judan_l";
    private static String setBooking = "jiaolian.aspx?action=set_jiaolian_yuyue";
    private static String agereeCancel = "jiaolian.aspx?action=get_jiaolian_judan";
    private static String FeedBackList ="fankui.aspx?action=get_fankui";
    private static String Notice = "message.aspx?action=get_message_user";
    private static String deleteMessage = "message.aspx?action=delete_message_mid";
    private static String plan = "plan.aspx?action=get_student_keshi";
    private static String verison = "versions.aspx?action=get_versions";

    private static String setLocation = "jiaolian.aspx?action=set_jiaolian_zuobiao";

    /**
     * Public constant base for image locations, kept apart from IP so it can be combined with a
     * file name elsewhere.
     */
    public static String IMAGE = "http://api.coachapp.example/setting/Uploadfiles/IDCardImage/";

    /**
     * Separate base used only by pushOrder; it does not go through IP or any module prefix.
     */
    public static String PUSH = "http://203.0.113.17:708/";

    /**
     * 单例模式 保证NetInterface 在内存中只有一个实例
     */
    public static NetInterface getInstance() {
        // Lazy creation with no locking: the first caller creates the instance and every later
        // caller gets the same one.
        if (netService == null) {
            netService = new NetInterface();
        }
        return netService;
    }

    /**
     * 更新版本
     */
    public RestEntity version(){
        // The numbers are fixed, so the result is always IP, then
        // "public/versions.aspx?action=get_versions", then
        // "&yonghuleixing=1&xitong=0&islangfang=0"; the int 1 is turned into "1" by string
        // concatenation.
        String url =IP+Public+verison+"&yonghuleixing="+1+"&xitong=0&islangfang=0";
        return new RestEntity(0,url);
    }

    /**
     * 登录
     *
     * @param loginBean
     * @return RestEntity
     */
    public RestEntity loginCheck(LoginBean loginBean) {
        HashMap<String, String> map = new HashMap<String, String>();
        String username = loginBean.getUserName();
        String password = loginBean.getPassWord();
        // Only the two credentials are percent-encoded, so characters such as '&' or '=' in a
        // password cannot split the query string; a null name or password makes URLEncoder.encode
        // throw before any URL is built.
        try {
            username = URLEncoder.encode(username, "utf-8");
            password = URLEncoder.encode(password, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not reached in
            // practice; if it were, the unencoded values would be used.
            e.printStackTrace();
        }
        // getImei() is appended without encoding, and a null value becomes the text "null" in the
        // URL.
        String url = IP + Public + login + "&user_leixing=1" + "&userid=" + username + "&password=" + password + "&IMEI="+loginBean.getImei();
        return new RestEntity(0, url);
    }

    /**
     * 修改密码
     */
    public RestEntity updatePassword(int uid,String oldPWD,String newPWD){
        // Both passwords are encoded before concatenation for the same reason as in loginCheck;
        // uid is an int and needs no encoding.
        try {
            oldPWD = URLEncoder.encode(oldPWD, "utf-8");
            newPWD = URLEncoder.encode(newPWD, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = IP+Public+updatePassword+"&uid="+uid+"&password_old="+oldPWD+"&password="+newPWD;
        return new RestEntity(0,url);
    }

    /**
     * 删除消息
     */
    public RestEntity deleteNotice(String mid){
        // mid is appended raw, so a caller passing several ids in one string must already use
        // characters that are legal in a query.
        String url  =IP+Public+deleteMessage+"&mid_term="+mid;
        return new RestEntity(0,url);
    }

    /**
     * 消息列表
     */
    public RestEntity queryNotice(int uid,int pagesize,int page){
        // Paging values are passed through unchecked; zero or negative page sizes reach the server
        // as written.
        String url = IP+Public+Notice+"&uid="+uid+"&pagesize="+pagesize+"&page="+page;
        return new RestEntity(0,url);
    }

    /**
     * 推送订单
      * @param title
     * @param content
     * @param type
     * @param alias
     * @return
     */
    public RestEntity pushOrder(String title,String content,int type,String alias){
        // Starts empty so that, if encoding failed, the URL would still be built with an empty
        // title instead of a null.
        String encodedTitle ="";
        try{
            encodedTitle = URLEncoder.encode(title,"utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the title is encoded; content and alias go in raw, and sendno is always 1. The URL
        // begins with "?title=" because this path has no action query of its own.
        String url = PUSH + "PushExample.php?title="+encodedTitle+"&content="+content+"&sendno=1&type="+type+"&alias="+alias;
            return new RestEntity(0,url);
    }

    /**
     * 获取日期排行标题
     */
    public RestEntity getTimeTitle(int jid){
        // Uses the student prefix even though the id is a jid, so the request goes to the student
        // module's coach endpoint.
        String url =IP+Student+timeTitle+"&jid="+jid;
        return new RestEntity(0,url);
    }

    /**
     * 评论列表
     */
    public RestEntity queryReviewList(int jid,int pagesize,int page){
        // This three-argument form omits get_fanwei; the four-argument overload below adds it.
        String url = IP+Student+review+"&jid="+jid+"&pagesize="+pagesize+"&page="+page;
        return new RestEntity(0,url);
    }

    /**
     * 教练列表
     */
    public RestEntity queryCoachList(int jxid,int pagesize,int page){
        String url = IP+Student+coachList+"&jxid="+jxid+"&pagesize="+pagesize+"&page="+page;
        return new RestEntity(0,url);
    }

    /**
     * 转单
     *
     */
    public RestEntity changeOrder(int Jid,int Newjid,int Orderid){
        // Parameter names keep the server's mixed case (Newjid, Orderid), which the URL must
        // reproduce exactly.
        String url = IP+Order+changeOrder+"&jid="+Jid+"&Newjid="+Newjid+"&Orderid="+Orderid;
        return new RestEntity(0,url);
    }

    /**
     * 消息列表
     *
     */
    public RestEntity queryMessage(int lid, int pagesize, int page) {
        String url = IP + Public + Message + "&lid=" + lid + "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    /**
     * 商城
     *
     */
    public RestEntity queryMall(int lid, int pagesize, int page) {
        String url = IP + Public + mall + "&lid=" + lid + "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    /**
     * 练车场地列表
     *
     */
    public RestEntity querySchool(int cityid,int pagesize,int page){
        // Overload without jid; the five-parameter form below sends the same action with an extra
        // jid value.
        String url = IP+setting+querySchool+"&cityid="+cityid+"&pagesize="+pagesize+"&page="+page;
        return new RestEntity(0,url);
    }

    /**
     * 练车场地列表
     *
     */
    public RestEntity querySchool(int cityid,int jid,int pagesize,int page){
        // Same endpoint as the cityid-only overload; the only difference is the jid value inserted
        // before the paging values.
        String url = IP+setting+querySchool+"&cityid="+cityid+"&jid="+jid+"&pagesize="+pagesize+"&page="+page;
        return new RestEntity(0,url);
    }

    /**
     * 订单详情
     *
     */
    public RestEntity queryOrderDetail(String Orderid, int jxid) {
        // Orderid is a String here and is appended without encoding.
        String url = IP + Order + OrderDetail + "&Orderid=" + Orderid + "&jxid=" + jxid;
        return new RestEntity(0, url);
    }

    /**
     * Queries CarState for one order and one coach; both values go into the query string
     * unchanged.
     */
    public RestEntity queryCar(String Orderid, int jid) {
        String url = IP + Order + CarState + "&Orderid=" + Orderid + "&jid=" + jid;
        return new RestEntity(0, url);
    }

    /**
     * Needs only the order id; no coach or school id is sent.
     */
    public RestEntity queryOrderState(String Orderid) {
        String url = IP + Order + OrderState + "&Orderid=" + Orderid;
        return new RestEntity(0, url);
    }

    /**
     * 接受订单
     *
     */
    public RestEntity receiverOrder(int jid, int orderid) {
        // Single-order form sends an int orderid to the accept_order action.
        String url = IP + Order + ReceverOrder + "&jid=" + jid + "&orderid=" + orderid;
        return new RestEntity(0, url);
    }

    /**
     * 多个订单
     *
     */
    public RestEntity receiverOrder(int jid, String order) {
        // The String overload goes to accept_order_s and sends the value as "order", so a group of
        // ids must already be joined in whatever form the server expects.
        String url = IP + Order + ReceverOrders + "&jid=" + jid + "&order=" + order;
        return new RestEntity(0, url);
    }

    /**
     * Same field names as receiverOrder but with orderid first in the argument list; both go into
     * the query string raw.
     */
    public RestEntity submitCar(String orderid, int jid) {
        String url = IP + Order + submitCar + "&orderid=" + orderid + "&jid=" + jid;
        return new RestEntity(0, url);
    }

    /**
     * 开课
     *
     */
    public RestEntity classOrder(int jid, String order, int cityid, String date) {
        // The date argument is sent as shijianduan; neither order nor date is encoded.
        String url = IP + Order + classOrder + "&jid=" + jid + "&order=" + order + "&cityid=" + cityid + "&shijianduan=" + date;
        return new RestEntity(0, url);
    }

    /**
     * 结束课程
     *
     */
    public RestEntity endOrder(int jid, String order) {
        // Ends a course for the given coach and order string, using the finish_order action.
        String url = IP + Order + endOrder + "&jid=" + jid + "&order=" + order;
        return new RestEntity(0, url);
    }

    /**
     * 取消订单
     *
     */
    public RestEntity cancelOrder(int jid, String orderid) {
        // orderid is a String here, unlike agreeCancelOrder which takes an int.
        String url = IP + Order + cancelOrder + "&jid=" + jid + "&orderid=" + orderid;
        return new RestEntity(0, url);
    }

    /**
     * 教练同意取消订单
     *
     */
    public RestEntity agreeCancelOrder(int jid, int orderid) {
        // biaoshi is always 1 for this call, so this builder cannot send any other value for that
        // flag.
        String url = IP + setting + agereeCancel + "&jid=" + jid + "&orderid=" + orderid + "&biaoshi=1";
        return new RestEntity(0, url);
    }

    /**
     * 结算支付
     *
     */
    public RestEntity payOrder(int xid, int orderid, String money, String money2, int jid, int per, String reason) {
        // Values travel in the map instead of the URL. money + "" turns a null into the text
        // "null", while money2 and reason are stored as given and may be null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("xid", xid + "");
        map.put("orderid", orderid + "");
        map.put("money", money + "");
        map.put("money2", money2);
        map.put("per", per + "");
        map.put("jid", jid + "");
        map.put("fangshi", reason);

        // The URL carries only the action; all order data is in the map passed with type 1.
        String url = IP + Order + pay;
        return new RestEntity(1, url, map);
    }

    /**
     * 获取教练详情
     *
     */
    public RestEntity queryCoachDetail(int jid) {
        // Fetches one coach's details from the student module by jid.
        String url = IP + Student + coachDetail + "&jid=" + jid;
        return new RestEntity(0, url);
    }

    /**
     * 上下班
     *
     */
    public RestEntity setWorkState(int jid, int state) {
        // The coach id is sent under the name uid, and state goes out as shangban.
        String url = IP + setting + workState + "&uid=" + jid + "&shangban="+ state;
        return new RestEntity(0, url);
    }

    /**
     * 最大人数
     *
     */
    public RestEntity setNum(int uid, int num) {
        // num is sent as yuyuerenshu for the coach identified by uid.
        String url = IP + setting + setNum + "&uid=" + uid + "&yuyuerenshu=" + num;
        return new RestEntity(0, url);
    }

    /**
     * 预约上班授课
     *
     */
    public RestEntity setBooking(int uid, String time, String date, int num, int fanwei, int state) {
        // The argument named time is sent as riqi and the one named date as shijianduan; callers
        // must pass them in that order for the server to read them correctly.
        String url = IP + setting + setBooking + "&uid=" + uid + "&yuyuerenshu=" + num + "&riqi=" + time + "&shijianduan=" + date + "&Fanwei=" + fanwei + "&Zhuangtai=" + state;
        return new RestEntity(0, url);
    }

    /**
     * 科目选择
     *
     */
    public RestEntity setSubject(int jid, String subject) {
        // Map-style request: jid is turned into text and the subject goes in as km.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("jid", jid+"");
        map.put("km", subject);
        String url = IP + setting + setKemu;
        return new RestEntity(1, url, map);

    }

    /**
     * 上传头像
     *
     */
    public RestEntity setPhoto(String photo, int uid) {
        // The photo value is stored in the map as given, so any encoding it needs must already be
        // applied by the caller.
        String url = IP + setting + setPhoto;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("photo", photo);
        map.put("uid", uid+"");
        return new RestEntity(1, url, map);
    }

    /**
     * 练车场地
     *
     */
    public RestEntity setSchool(int jid, int jxid) {
        // Both ids are ints and go into the query string of the setSchool action.
        String url = IP + setting + setSchool + "&jid=" + jid + "&jxid=" + jxid;
        return new RestEntity(0, url);
    }

    /**
     * 驾驶车型
     *
     */
    public RestEntity setCar(int jid, String car) {
        // The coach id is put in the map as uid, matching the other setting endpoints.
        String url = IP + setting + setCar;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", jid+"");
        map.put("chexing", car);
        return new RestEntity(1, url, map);
    }

    /**
     * 教学金额
     *
     */
    public RestEntity setDate(int yuyueid,int state, int subject, String price, String price2) {
        // Both price strings go into the map unchanged while the ints are turned into text, e.g.
        // yuyueid 7, state 1 and subject 2 become "7", "1" and "2".
        String url = IP + setting + setdate;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("yuyueid", yuyueid+"");
        map.put("zhuangtai", state+"");
        map.put("kemu", subject+"");
        map.put("jiage", price);
        map.put("jiage2", price2);
        return new RestEntity(1, url, map);
    }

    /**
     * 定位
     * @param uid
     * @param jd
     * @param wd
     * @return
     */
    public RestEntity setLocation(int uid, double jd, double wd) {
        // jd is sent as lng and wd as lat; double-to-text conversion keeps Java's default form, so
        // 116.4 becomes "116.4".
        String url = IP + setting + setLocation;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid+"");
        map.put("lng", jd+"");
        map.put("lat", wd+"");
        return new RestEntity(1, url, map);
    }

    /**
     * 今日订单,邀约
     *
     */
    public RestEntity queryTodayOrder(int jid, int pagesize, int page) {
        // Today's orders for one coach, paged by pagesize and page.
        String url = IP + Order + orderToday + "&jid=" + jid + "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    public RestEntity queryShouru(int jid, int which) {
        // which is sent as the "all" parameter, so the caller's value selects the scope the server
        // reports.
        String url = IP + setting + shouru + "&jid=" + jid + "&all=" + which;
        return new RestEntity(0, url);
    }

    public RestEntity queryMinMonth(int jid) {
        // Only the coach id is sent; the server decides the period.
        String url = IP + setting + minemonth + "&jid=" + jid;
        return new RestEntity(0, url);
    }

    /**
     * 本月订单
     *
     */
    public RestEntity queryMonthOrder(int jid, int pagesize, int page) {
        // This month's orders use the same paging scheme as queryTodayOrder.
        String url = IP + Order + orderMonth + "&jid=" + jid + "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    /**
     * 全部订单
     *
     */
    public RestEntity queryAllOrder(int jid, int jxid, int pagesize, int page) {
        // Unlike the today and month queries, this one also sends jxid.
        String url = IP + Order + orderAll + "&jid=" + jid + "&jxid=" + jxid + "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    /**
     * 订单列表
     */
    public RestEntity queryOrderList(String time, String date, int jid, int pagesize, int page) {
        // time is sent as shijian and date as shiduan, both unencoded.
        String url = IP + Order + liebiao + "&jid=" + jid + "&shijian=" + time + "&shiduan=" + date + "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    /**
     * 订单列表2
     */
    public RestEntity queryOrderList(String  orderid, int pagesize, int page) {
        // This overload is told apart by taking a String id first, which becomes dingdanid_group
        // instead of jid.
        String url = IP + Order + liebiao2 + "&dingdanid_group=" + orderid+ "&pagesize=" + pagesize + "&page=" + page;
        return new RestEntity(0, url);
    }

    /**
     * 时间排行表内容
     * @param jid
     * @param riqi
     * @return
     */
    public RestEntity getDateContent(int jid,String riqi){
        // riqi is appended as given, so the caller supplies the date text in the server's format.
        String url = IP+Student+DateTitle+"&jid="+jid+"&riqi="+riqi;
        return new RestEntity(0,url);
    }

    /**
     * 评论列表
     * @param jid
     * @param pagesize
     * @param page
     * @return
     */
    public RestEntity queryReviewList(int jid,int pagesize,int page,int which){
        // Adds get_fanwei to the same review action as the three-argument overload.
        String url = IP+Student+review+"&jid="+jid+"&pagesize="+pagesize+"&page="+page+"&get_fanwei="+which;
        return new RestEntity(0,url);
    }

    /**
     * Map-style form of the student-review query; keys are case-sensitive (Xid, kemu), and the URL
     * is a literal string, so editing the Student or coachreview fields does not change it.
     */
    public RestEntity queryCoachReviewList(int xid,int pagesize,int page,String subject){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("Xid",""+xid);
        map.put("pagesize",""+pagesize);
        map.put("page",""+page);
        map.put("kemu", subject);
        String url = IP+"student/evaluation.aspx?action=get_evaluation_xueyuan";
        return new RestEntity(1,url,map);
    }

    /**
     * 反馈列表
     * @param xid
     * @param pagesize
     * @param page
     * @return
     */
    public RestEntity queryFeedback(int xid,int pagesize,int page){
        String url = IP+Public+FeedBackList+"&xid="+xid+"&pagesize="+pagesize+"&page="+page;
        return new RestEntity(0,url);
    }


    /**
     * The path is written as a literal instead of using the Public prefix; content goes in the map
     * unchanged.
     */
    public RestEntity writeFeedBack(int xid,String content){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("Xid",""+xid);
        map.put("Neirong",content);
        String url = IP+"public/fankui.aspx?action=new_fankui";
        return new RestEntity(1,url,map);
    }
    /**
     * Sends one review with the student, coach and order ids turned into text and the review body
     * under pingjia.
     */
    public RestEntity writeReview(int xid,int jid,int orderid,String content,String kemu){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("Xid",""+xid);
        map.put("Jid",""+jid);
        map.put("Orderid",""+orderid);
        map.put("pingjia",content);
        map.put("kemu",kemu);
        String url = IP+"student/evaluation.aspx?action=new_evaluation_jiaoliantoxueyuan";
        return new RestEntity(1,url,map);
    }

    /**
     * Only the student id is needed; it is appended to the plan action under the student module.
     */
    public RestEntity getPlan(int xid){
        String url = IP+Student+plan+"&xid="+xid;
        return new RestEntity(0,url);
    }
}
