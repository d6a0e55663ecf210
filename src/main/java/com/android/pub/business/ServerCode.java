/*
 * Holds a table of string keys for server requests, one per public static final String constant in
 * ServerCode, and for most keys a @RequestConfig annotation that pairs the key with a relative URL
 * path and the response class a reply is read into. The entries fall loosely into feature groups:
 * login and patient profile, sport, diet and medicine records, health education, lectures, hotline
 * doctor orders, after-sale orders, payments, and friends and invitations. Paths have no host and
 * no leading slash, and sit under prefixes such as api/, sport/, concomitant/, hotline/, order/,
 * report/ and rongcloud/. The class has no methods and no mutable state; the key's string value
 * and its annotation together define each request.
 */
package com.android.pub.business;

import com.android.pub.annotation.RequestConfig;
import com.android.pub.business.bean.doctor.PayInforResponseBean;
import com.android.pub.business.bean.me.PayBalanceResultBean;
import com.android.pub.business.response.ArticleResponse;
import com.android.pub.business.response.BindResponse;
import com.android.pub.business.response.FoodDetailResponse;
import com.android.pub.business.response.HistoryResponse;
import com.android.pub.business.response.MineResponse;
import com.android.pub.business.response.MyStoreResponse;
import com.android.pub.business.response.RecordMedicineResponse;
import com.android.pub.business.response.SportInfoResponse;
import com.android.pub.business.response.SportResponse;
import com.android.pub.business.response.TreatmentDetailResponse;
import com.android.pub.business.response.TreatmentHintResponse;
import com.android.pub.business.response.TreatmentResponse;
import com.android.pub.business.response.VersionResponse;
import com.android.pub.business.response.diet.DanceResponse;
import com.android.pub.business.response.diet.DietHistoryResponse;
import com.android.pub.business.response.diet.DietRecordResponse;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.business.response.diet.FoodChangeResponse;
import com.android.pub.business.response.diet.FoodSetSwitchResponse;
import com.android.pub.business.response.diet.FoodsNameResponse;
import com.android.pub.business.response.diet.HealthFoodDetailResponse;
import com.android.pub.business.response.diet.HealthFoodResponse;
import com.android.pub.business.response.diet.HealthIndexResponse;
import com.android.pub.business.response.diet.SportDetailResponse;
import com.android.pub.business.response.diet.SportGuideResponse;
import com.android.pub.business.response.diet.SportLibraryListResponse;
import com.android.pub.business.response.diet.SportPlanListResponse;
import com.android.pub.business.response.diet.SportRecommendCategoriesResponse;
import com.android.pub.business.response.diet.SportRecommendDetailResponse;
import com.android.pub.business.response.diet.SportRecommendListResponse;
import com.android.pub.business.response.diet.SportRecommendRecommendListResponse;
import com.android.pub.business.response.diet.SportRecommendSliderListResponse;
import com.android.pub.business.response.diet.SportSelfSetListResponse;
import com.android.pub.business.response.diet.SportTodayResponse;
import com.android.pub.business.response.diet.StepResponse;
import com.android.pub.business.response.diet.UserInfoResponse;
import com.android.pub.business.response.diet.WorkStateResponse;
import com.android.pub.business.response.disease.DiseaseListResponse;
import com.android.pub.business.response.disease.RiskListResponse;
import com.android.pub.business.response.doctor.AfterSaleApplyResponse;
import com.android.pub.business.response.doctor.AfterSaleApplySuccessResponse;
import com.android.pub.business.response.doctor.AfterSaleServiceListResponse;
import com.android.pub.business.response.doctor.AllOrderDetailResponse;
import com.android.pub.business.response.doctor.AllOrderResponse;
import com.android.pub.business.response.doctor.AngleLoveOrderResponse;
import com.android.pub.business.response.doctor.AngleLoveResponse;
import com.android.pub.business.response.doctor.ChurchOrederResponse;
import com.android.pub.business.response.doctor.ChurchResponse;
import com.android.pub.business.response.doctor.ChurchTaskStateResponse;
import com.android.pub.business.response.doctor.DoctorDiscussResponse;
import com.android.pub.business.response.doctor.DoctorInfoResponse;
import com.android.pub.business.response.doctor.DoctorOrderResponse;
import com.android.pub.business.response.doctor.DoctorPayResponse;
import com.android.pub.business.response.doctor.DoctorTypeResponse;
import com.android.pub.business.response.doctor.HospitalListResponse;
import com.android.pub.business.response.doctor.HotlineCouponChangeCouponResponse;
import com.android.pub.business.response.doctor.HotlineOrderPayDetailResponse;
import com.android.pub.business.response.doctor.MsgNumResponse;
import com.android.pub.business.response.doctor.MyDoctorListResponse;
import com.android.pub.business.response.doctor.MyDoctorResponseBean;
import com.android.pub.business.response.doctor.OrderDetailResponse;
import com.android.pub.business.response.doctor.OrderInfoResponse;
import com.android.pub.business.response.doctor.PattOrderResponse;
import com.android.pub.business.response.doctor.PaySuccessResponse;
import com.android.pub.business.response.doctor.RongIMInfoListResponse;
import com.android.pub.business.response.doctor.RongImInfoResponse;
import com.android.pub.business.response.doctor.RongImTokenResponse;
import com.android.pub.business.response.doctor.ServiceBeanResponse;
import com.android.pub.business.response.doctor.UnpaidResponse;
import com.android.pub.business.response.doctor.UserInforResponse;
import com.android.pub.business.response.home.EduListResponse;
import com.android.pub.business.response.home.EduResponse;
import com.android.pub.business.response.home.FpgRecordResponse;
import com.android.pub.business.response.lecture.ColumnListResponse;
import com.android.pub.business.response.lecture.ColumnVideoListResponse;
import com.android.pub.business.response.lecture.CoursewareDetailsResponse;
import com.android.pub.business.response.lecture.LectureDoctorInfoResponse;
import com.android.pub.business.response.lecture.LecturePopularLecturerResponse;
import com.android.pub.business.response.login.LoginResponse;
import com.android.pub.business.response.login.PatientTypeReponse;
import com.android.pub.business.response.login.RegisterResponse;
import com.android.pub.business.response.me.AppUserInfoResponse;
import com.android.pub.business.response.me.AwardCenterListResponse;
import com.android.pub.business.response.me.BalanceDetailResponse;
import com.android.pub.business.response.me.BalanceResponseBean;
import com.android.pub.business.response.me.BalanceXqResponse;
import com.android.pub.business.response.me.BindIcfResponse;
import com.android.pub.business.response.me.BuluResponseBean;
import com.android.pub.business.response.me.BuluSaveResponse;
import com.android.pub.business.response.me.FriendInviteResultResponse;
import com.android.pub.business.response.me.FriendListResponse;
import com.android.pub.business.response.me.MonthPaperListBean;
import com.android.pub.business.response.me.PatientDetailResponse;
import com.android.pub.business.response.me.RecordBeanResponse;
import com.android.pub.business.response.me.TouristFriendsAddResponse;
import com.android.pub.business.response.more.MoreRecordResultResponse;
import com.android.pub.business.response.more.MoreSaveResponse;
import com.android.pub.business.response.more.PicHisesponse;
import com.android.pub.business.response.mssage.MessageResponse;
import com.android.pub.business.response.topic.AttentionResponse;
import com.android.pub.business.response.topic.TopicArticleResponse;
import com.android.pub.business.response.topic.TopicLabelResponse;
import com.android.pub.business.response.topic.TopicResponse;
import com.android.pub.net.request.ResponseVO;

public class ServerCode {

	/**
	 * The micro group is spread through the class: MicroCategories and MicroList here, and
	 * MicroAttention, MicroCategoryTags and MicroInfo further down, all under api/micro/. Each has
	 * its own response class, so adding another micro endpoint means adding a new key with its own
	 * annotation rather than reusing one of these. This key reads api/micro/categories into
	 * TopicResponse, the same response package (topic) as MicroAttention, MicroCategoryTags and
	 * MicroInfo.
	 */
	@RequestConfig(response = TopicResponse.class, url = "api/micro/categories")
	public static final String MicroCategories = "MicroCategories";

	/**
	 * The path sits under api/micro/, but the response class comes from the disease response
	 * package, not the topic package used by MicroCategories. The url prefix alone does not fix
	 * which bean a reply maps to; the annotation's response value does. When this call's payload
	 * changes, DiseaseListResponse is the class to edit, and TopicResponse is left untouched.
	 */
	@RequestConfig(response = DiseaseListResponse.class, url = "api/micro/list")
	public static final String MicroList = "MicroList";

	/**
	 * The field name and the path do not match: the key is UserSkip, while the path is
	 * api/diagnoses/sign. Code searching for the endpoint by path has to look for this key. The
	 * response is the base ResponseVO from com.android.pub.net.request rather than a dedicated
	 * subclass, as with the other calls in this class that name no specific bean.
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/diagnoses/sign")
	public static final String UserSkip = "UserSkip";

	/**
	 * Keys are case-sensitive strings, and this one is all lower case, unlike most keys near it.
	 * The class also holds pairs that differ only in case, such as SynchronizeIndex and
	 * synchronizeIndex. Both use api/synchronize/index but read into BindIcfResponse and
	 * BindResponse respectively, so a lookup by a key with the wrong case would land on the other
	 * entry. This entry sends to api/patient/phone and expects a plain ResponseVO.
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/patient/phone")
	public static final String changephone = "changephone";

	/**
	 * RiskListResponse is named by two keys: this one at api/risk/list, and
	 * ReservationFinishService at api/reservation/finish-service. A change to RiskListResponse's
	 * fields therefore affects how both replies are read, even though the paths are unrelated.
	 */
	@RequestConfig(response = RiskListResponse.class, url = "api/risk/list")
	public static final String ApiRiskList = "ApiRiskList";

	//护士排班列表接口
	@RequestConfig(response = AngleLoveResponse.class, url = "api/nurse-schedules/list")
	public static final String NurseSchedulesList = "NurseSchedulesList";

	//预约服务
	@RequestConfig(response = AngleLoveOrderResponse.class, url = "api/nurse-schedules/reservation")
	public static final String NurseSchedulesReservation = "NurseSchedulesReservation";

	/**
	 * The path is under api/friend/, the same prefix as FriendListDate (api/friend/list),
	 * FriendInvite (api/friend/invite), InviteFriend (api/friend/add) and InviteStatus
	 * (api/friend/status). Invitation editing and info use a separate api/invite/ prefix through
	 * AddFriendDate, EditFriendDate and InviteInfo. This entry returns only a ResponseVO.
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/friend/bound")
	public static final String PatientBound = "PatientBound";

	/**
	 * 登陆
	 */
	@RequestConfig(response = LoginResponse.class, url = "api/user/login")
	public static final String login = "login";
	/**
	 * 获取患者类型
	 */
	@RequestConfig(response = PatientTypeReponse.class, url = "api/patient/type")
	public static final String PatientType = "PatientType";
	/**
	 * 约见医生按钮显示隐藏，和辅导员按钮显示隐藏
	 */
	@RequestConfig(response = PatientTypeReponse.class, url = "api/patient/type")
	public static final String InviteSelect = "InviteSelect";
	/**
	 * 绑定极光推送传递
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/patient/token")
	public static final String PatientToken = "PatientToken";

	/**
	 * 校验是否属于医生或辅导员
	 */
	@RequestConfig(response = DoctorTypeResponse.class, url = "api/patient/check")
	public static final String PatientCheck = "PatientCheck";

	/**
	 * 患者体重录入
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/patient/weight")
	public static final String PatientWeight = "PatientWeight";

	/**
	 * 用户退出
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/user/logout")
	public static final String userLogout = "userLogout";
	/**
	 * 注册
	 */
	@RequestConfig(response = RegisterResponse.class, url = "api/user/register")
	public static final String register = "register";
	/**
	 * 校验验证码
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/sms/send")
	public static final String sms = "sms";

	/**
	 * 患者水平家族史的建立和编辑
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/patient/edit")
	public static final String PatientEdit = "PatientEdit";

	/**
	 * 找回登录密码
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/user/forget")
	public static final String userforget = "userforget";

	/**
	 * 修改登录密码
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/patient/password")
	public static final String changepassword = "changepassword";
	/**
	 * 首页
	 */
	@RequestConfig(response = DietResponse.class, url = "api/slider/list")
	public static final String doctorList = "doctorList";

	/**
	 * 用户头像图片上传
	 */
	public static final String upload = "upload";

	/**
	 * 获取用户用户信息
	 */
	@RequestConfig(response = PatientDetailResponse.class, url = "api/patient/detail")
	public static final String patientDetail = "patientDetail";

	/**
	 * 获取最新的APP版本信息接口
	 */
	@RequestConfig(response = VersionResponse.class, url = "api/version/check")
	public static final String version = "version";

	/**
	 * 上传设备IMEI
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/user/imei")
	public static final String imei = "imei";

	/**
	 *  记录爬楼梯增加
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/sportrecord/add")
	public static final String sportRecordAdd = "sportRecordAdd";

	/**
	 *  记录爬楼梯修改删除
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/sportrecord/edit")
	public static final String sportRecordEdit = "sportRecordEdit";


	/**
	 *  记录爬楼梯修改删除
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/sportrecord/delete")
	public static final String sportRecordDelete = "sportRecordDelete";




	/**
	 * 记录爬楼梯日志
	 */
	@RequestConfig(response = SportResponse.class, url = "api/sportrecord/sportlog")
	public static final String sportRecordSportLog = "sportRecordSportLog";

	/**
	 * 记录爬楼梯详情
	 */
	@RequestConfig(response = SportInfoResponse.class, url = "api/sportrecord/info")
	public static final String sportRecordInfo = "sportRecordInfo";

	/**
	 * 虚拟转化卡路里
	 */
	@RequestConfig(response = SportResponse.class, url = "api/sportrecord/calorie")
	public static final String sportRecordCalorie = "sportRecordCalorie";

	/**  步数同步接口
	 *
	 */
	@RequestConfig(response = StepResponse.class, url = "api/sportrecord/step")
	public static final String sportRecordStep = "sportRecordStep";

	/**
	 * APP用户实真类型切换
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/patient/check")
	public static final String ChangeAppUserType = "ChangeAppUserType";

	/**
	 * 行为分析数据上传
	 */
	public static final String Behavior = "behavior/analysis/data-upload";


	/**
	 * 建立食养记录
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/foodsportset/add")
	public static final String foodSportSetAdd = "foodSportSetAdd";

	/**
	 * 计算工作状态
	 */
	@RequestConfig(response = WorkStateResponse.class, url = "api/foodsportset/calculate")
	public static final String foodSportSetCalculate = "foodSportSetCalculate";

	/**
	 * 菜系列表
	 */
	@RequestConfig(response = FoodsNameResponse.class, url = "api/foodsportset/cuisine")
	public static final String foodSportSetCuisine = "foodSportSetCuisine";

	/**
	 * 我的食养饮食列表
	 */
	@RequestConfig(response = HealthFoodResponse.class, url = "api/foodsportset/list")
	public static final String foodSportSetList = "foodSportSetList";

	/**
	 * 其他健康计划详情接口
	 */
	@RequestConfig(response = HealthFoodDetailResponse.class, url = "api/foodsportset/food")
	public static final String foodSportSetFood = "foodSportSetFood";

	/**
	 * 获取其他食养饮食里的食材数据
	 */
	@RequestConfig(response = FoodChangeResponse.class, url = "api/foodsportset/material")
	public static final String foodSportSetMaterial = "foodSportSetMaterial";

	/**
	 * 更新食养饮食状态
	 */
	@RequestConfig(response = FoodSetSwitchResponse.class, url = "api/foodsportset/switch")
	public static final String FoodSportSetSwitch = "FoodSportSetSwitch";

	/**
	 * 获取食养饮食状态
	 */
	@RequestConfig(response = UserInfoResponse.class, url = "api/foodsportset/info")
	public static final String foodSportSetInfo = "foodSportSetInfo";

	/**
	 *  修改食养饮食INFO
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/foodsportset/prompt")
	public static final String foodSportSetPrompt = "foodSportSetPrompt";

	/**
	 * 健康指标
	 */
	@RequestConfig(response = HealthIndexResponse.class, url = "api/foodsportset/health")
	public static final String FoodSportSetHealth = "FoodSportSetHealth";

	/**
	 * 阳光运动
	 */
	@RequestConfig(response = SportGuideResponse.class, url = "api/foodsport/list")
	public static final String foodSportList = "foodSportList";

	/**
	 * 专家推荐
	 */
	@RequestConfig(response = ArticleResponse.class, url = "api/foodsport/article")
	public static final String foodSportArticle = "foodSportArticle";

	/**
	 * 食物详情
	 */
	@RequestConfig(response = FoodDetailResponse.class, url = "api/food/detail")
	public static final String foodDetail = "foodDetail";


	// 活动评估

	/**
	 * 部位列表
	 */
	@RequestConfig(response = SportRecommendCategoriesResponse.class, url = "sport/recommend/categories")
	public static final String SportRecommendCategories = "SportRecommendCategories";


	/**
	 * 轮播图信息
	 */
	@RequestConfig(response = SportRecommendSliderListResponse.class, url = "sport/recommend/slider-list")
	public static final String SportRecommendSliderList = "SportRecommendSliderList";

	/**
	 * 运动推荐根据部位获取列表
	 */
	@RequestConfig(response = SportRecommendListResponse.class, url = "sport/recommend/list")
	public static final String SportRecommendList = "SportRecommendList";

	/**
	 * 运动推荐详情
	 */
	@RequestConfig(response = SportRecommendDetailResponse.class, url = "sport/recommend/detail")
	public static final String SportRecommendDetail = "SportRecommendDetail";

	/**
	 * 根据部位收藏
	 */
	@RequestConfig(response = SportRecommendRecommendListResponse.class, url = "sport/recommend/recommend-list")
	public static final String SportRecommendRecommendList = "SportRecommendRecommendList";


	/**
	 * 美文梯次、初次、二次、三次及其以上的关注
	 */
	@RequestConfig(response = AttentionResponse.class, url = "api/micro/attention")
	public static final String MicroAttention = "MicroAttention";

	/**
	 * 所有标签列表
	 */
	@RequestConfig(response = TopicLabelResponse.class, url = "api/micro/category-tags")
	public static final String MicroCategoryTags = "MicroCategoryTags";

	/**
	 * 相关标签内文章列表
	 */
	@RequestConfig(response = TopicArticleResponse.class, url = "api/micro/info")
	public static final String MicroInfo = "MicroInfo";

	/**
	 * 与时俱进
	 */
	@RequestConfig(response = MessageResponse.class, url = "api/message/list")
	public static final String MessageList = "MessageList";

	/**
	 * 阅读是否领取
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/message/task")
	public static final String MessageTask = "MessageTask";

	/**
	 * 是否完成任务
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/message/task-status")
	public static final String MessageTaskStatus = "MessageTaskStatus";

	/**
	 * 健康教育详情
	 */
	@RequestConfig(response = EduResponse.class, url = "api/education/info")
	public static final String EducationInfo = "EducationInfo";

	/**
	 * 健康教育列表
	 */
	@RequestConfig(response = EduListResponse.class, url = "api/education/list")
	public static final String EducationList = "EducationList";

	/**
	 * 添加收藏
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/collection/add")
	public static final String collectionAdd = "collectionAdd";

	/**
	 * 收藏列表
	 */
	@RequestConfig(response = MyStoreResponse.class, url = "api/collection/list")
	public static final String collectionList = "collectionList";

	/**
	 * 自测结果保存
	 */
	@RequestConfig(response = ResponseVO.class, url = "concomitant/sport/self-save")
	public static final String ConcomitantSportSelfSave = "ConcomitantSportSelfSave";

	/**
	 * 自测
	 */
	@RequestConfig(response = ResponseVO.class, url = "concomitant/sport/self-test")
	public static final String ConcomitantSportSelfTest = "ConcomitantSportSelfTest";

	/**
	 * 自测次数记录
	 */
	@RequestConfig(response = SportSelfSetListResponse.class, url = "concomitant/sport/oneself-list")
	public static final String ConcomitantSportOneselfList = "ConcomitantSportOneselfList";

	/**
	 * 运动首页
	 */
	@RequestConfig(response = SportTodayResponse.class, url = "concomitant/sport/index")
	public static final String ConcomitantSportIndex = "ConcomitantSportIndex";

	/**
	 * 运动库列表
	 */
	@RequestConfig(response = SportLibraryListResponse.class, url = "concomitant/sport/sport-depot")
	public static final String ConcomitantSportSportDepot = "ConcomitantSportSportDepot";

	/**
	 * 删除运动
	 */
	@RequestConfig(response = ResponseVO.class, url = "concomitant/sport/delete")
	public static final String ConcomitantSportDelete = "ConcomitantSportDelete";

	/**
	 * 运动详情
	 */
	@RequestConfig(response = SportDetailResponse.class, url = "concomitant/sport/sport-detail")
	public static final String ConcomitantSportSportDetail = "ConcomitantSportSportDetail";

	/**
	 * 自选保存
	 */
	@RequestConfig(response = SportDetailResponse.class, url = "concomitant/sport/sport-save")
	public static final String ConcomitantSportSportSave = "ConcomitantSportSportSave";

	/**
	 * 周计划
	 */
	@RequestConfig(response = SportPlanListResponse.class, url = "concomitant/sport/week-plan")
	public static final String ConcomitantSportWeekPlan = "ConcomitantSportWeekPlan";

	/**
	 * 运动结果
	 */
	@RequestConfig(response = ResponseVO.class, url = "concomitant/sport/sport-result")
	public static final String ConcomitantSportSportResult = "ConcomitantSportSportResult";

	/**
	 *  获取APP当前账号信息
	 */
	@RequestConfig(response = AppUserInfoResponse.class, url = "api/patient/account")
	public static final String AppUserInfo = "AppUserInfo";

	/**
	 * 三方记录中心
	 */
	@RequestConfig(response = RecordBeanResponse.class, url = "api/patient/log")
	public static final String PatientLog = "PatientLog";

	/**
	 * 同步添加用药信息
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/medicinerecord/add")
	public static final String medicineAdd = "medicineAdd";

	/**
	 * 痛风重点参考指标
	 */
	@RequestConfig(response = HistoryResponse.class, url = "api/dailyrecord/chart")
	public static final String DailyRecordChart = "DailyRecordChart";

	/**
	 * 痛风温馨提示
	 */
	@RequestConfig(response = MoreRecordResultResponse.class, url = "api/dailyrecord/tips")
	public static final String DailyRecordTips = "DailyRecordTips";

	/**
	 * 获取去哪儿信息
	 */
	@RequestConfig(response = BindIcfResponse.class, url = "api/synchronize/index")
	public static final String SynchronizeIndex = "SynchronizeIndex";

	/**
	 * 去哪儿增加次数
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/synchronize/tips")
	public static final String SynchronizeTips = "SynchronizeTips";

	/**
	 * 同步信息
	 */
	@RequestConfig(response = BindResponse.class, url = "api/synchronize/index")
	public static final String synchronizeIndex = "synchronizeIndex";

	/**
	 * 同步提示
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/synchronize/tips")
	public static final String synchronizeTips = "synchronizeTips";

	/**
	 *  血糖记录
	 */
	@RequestConfig(response = FpgRecordResponse.class, url = "api/fpgrecord/record")
	public static final String fpgRecord = "fpgRecord";

	/**
	 * 血糖日志接口(血糖首页)
	 */
	@RequestConfig(response = MineResponse.class, url = "api/fpgrecord/recordinfo")
	public static final String fpgRecordRecordInfo = "fpgRecordRecordInfo";

	/**
	 * 用药记录(用每个记录点击人进入)
	 */
	@RequestConfig(response = RecordMedicineResponse.class, url = "api/medicinerecord/log")
	public static final String medicineRecordLog = "medicineRecordLog";

	/**
	 * 用药管理
	 */
	@RequestConfig(response = TreatmentResponse.class, url = "api/medicinerecord/list")
	public static final String medicineRecordList = "medicineRecordList";

	/**
	 * 用药设置，用药记录(点+时)
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/medicinerecord/setlog")
	public static final String medicineLog = "medicineLog";

	/**
	 * 用药记录（首页）
	 */
	@RequestConfig(response = TreatmentDetailResponse.class, url = "api/medicinerecord/medicine")
	public static final String medicineRecord = "medicineRecord";

	/**
	 * 修改用药记录
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/medicinerecord/editmedicine")
	public static final String addOrUpdateMedicine = "addOrUpdateMedicine";

	/**
	 * 用药提醒--停止用药或者服药
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/medicinerecord/stop")
	public static final String medicineRecordStop = "medicineRecordStop";

	/**
	 * 用药绑定提示
	 */
	@RequestConfig(response = TreatmentHintResponse.class, url = "api/medicinerecord/bound")
	public static final String MedicineRecordBound = "MedicineRecordBound";


	/**
	 *高譜酸历史记录列表
	 */
	@RequestConfig(response = HistoryResponse.class, url = "api/dailyrecord/list")
	public static final String recordList = "recordList";

	/**
	 * 历史记录图片列表
	 */
	@RequestConfig(response = PicHisesponse.class, url = "api/dailyrecord/list")
	public static final String recordList_Pic = "recordList_Pic";
	/**
	 * 痛风记录
	 */
	@RequestConfig(response = MoreSaveResponse.class, url = "api/dailyrecord/record")
	public static final String record = "record";

	/**
	 * 饮食记录添加
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/dietrecord/add")
	public static final String dietRecordAdd = "dietRecordAdd";

	/**
	 * 删除历史饮食记录，接口
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/dietrecord/food-save")
	public static final String dietRecordSave = "dietRecordSave";

	/**
	 * 历史饮食(饮食首页)
	 */
	@RequestConfig(response = DietHistoryResponse.class, url = "api/dietrecord/list")
	public static final String dietRecordList = "dietRecordList";
	/**
	 * 饮食记录
	 */
	@RequestConfig(response = DietRecordResponse.class, url = "api/dietrecord/index")
	public static final String dietRecord = "dietRecord";

	/**
	 * 删除记录
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/dailyrecord/del")
	public static final String recordDel = "recordDel";
	/**
	 *记录血糖值编辑
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/dailyrecord/edit")
	public static final String recordEdit = "recordEdit";
	/**
	 * 跳舞
	 */
	@RequestConfig(response = DanceResponse.class, url = "api/dancehealth/detail")
	public static final String danceHealthDetail="danceHealthDetail";

	/**
	 * 系统推送
	 */
	@RequestConfig(response = ResponseVO.class, url = "doctor/system-push/push")
	public static final String DoctorSystemPushPush = "DoctorSystemPushPush";

	/**
	 * 获取排班
	 */
	@RequestConfig(response = ChurchResponse.class, url = "api/church/info")
	public static final String ChurchInfo = "ChurchInfo";

	/**
	 * 下订单
	 */
	@RequestConfig(response = ChurchOrederResponse.class, url = "api/church/register")
	public static final String ChurchRegister = "ChurchRegister";

	/**
	 * 查询状态
	 */
	@RequestConfig(response = ChurchTaskStateResponse.class, url = "api/church/check-status")
	public static final String ChurchCheckStatus = "ChurchCheckStatus";



	//医事管理状态

	/**
	 * 医生列表
	 */
	@RequestConfig(response = MyDoctorListResponse.class, url = "hotline/doctor/list")
	public static final String HotlineDoctorList = "HotlineDoctorList";




	/**
	 * 医事管理已完成
	 */
	@RequestConfig(response = ServiceBeanResponse.class, url = "hotline/task/list")
	public static final String TaskList1 = "TaskList1";

	/**
	 * 医事管理未提交
	 */
	@RequestConfig(response = UnpaidResponse.class, url = "hotline/task/list")
	public static final String TaskList2 = "TaskList2";

	/**
	 * 退出订单
	 */
	@RequestConfig(response = ResponseVO.class, url = "hotline/order/quit")
	public static final String Orderquit = "Orderquit";

	/**
	 * 更新预约状态
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/reservation/update-status")
	public static final String ReservationUpdateStatus = "ReservationUpdateStatus";

	/**
	 * 申请退款
	 */
	@RequestConfig(response = ResponseVO.class, url = "hotline/refund/order-refund")
	public static final String HotlineRefundOrderRefund = "HotlineRefundOrderRefund";


	/**
	 * 取消预约
	 */
	@RequestConfig(response = ResponseVO.class, url = "hotline/order/cancel")
	public static final String OrderCancel = "OrderCancel";

	/**
	 * 添加患者详细信息
	 */
	@RequestConfig(response = ResponseVO.class, url = "hotline/order/edit")
	public static final String PatientEdit1 = "PatientEdit1";

	/**
	 * 获取患者详情
	 */
	@RequestConfig(response = UserInforResponse.class, url = "hotline/order/patient")
	public static final String patientDetail1 = "patientDetail1";

	/**
	 * 服务列表
	 */
	@RequestConfig(response = MyDoctorResponseBean.class, url = "api/task/list")
	public static final String TaskList = "TaskList";

	/**
	 * 余额详情
	 */
	@RequestConfig(response = BalanceXqResponse.class, url = "api/patient-balance/detail")
	public static final String PatientBalanceDetail = "PatientBalanceDetail";


	/**
	 * 查询流水
	 */
	@RequestConfig(response = BalanceDetailResponse.class, url = "api/patient-balance/list")
	public static final String PatientBalanceList = "PatientBalanceList";


	/**
	 * 讲师信息
	 */
	@RequestConfig(response = LectureDoctorInfoResponse.class, url = "api/lecture/doctor-info")
	public static final String LectureDoctorInfo = "LectureDoctorInfo";

	/**
	 * 热门讲师列表
	 */
	@RequestConfig(response = LecturePopularLecturerResponse.class, url = "api/lecture/popular-lecturer")
	public static final String LecturePopularLecturer = "LecturePopularLecturer";

	/**
	 * 学术推广类
	 */
	@RequestConfig(response = ColumnListResponse.class, url = "api/lecture/categories")
	public static final String ColumnList = "ColumnList";
	/**
	 * 栏目下视频
	 */
	@RequestConfig(response = ColumnVideoListResponse.class, url = "api/lecture/video-list")
	public static final String ColumnListVideo = "ColumnListVideo";
	/**
	 * 学术推广课件详情
	 */
	@RequestConfig(response = CoursewareDetailsResponse.class, url = "api/lecture/video-info")
	public static final String CoursewareDetails = "CoursewareDetails";





	/**
	 *学术推广课件详情 收藏  取消收藏
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/lecture/video-collection")
	public static final String LectureVideoCollection = "LectureVideoCollection";
	/**
	 * 学术推广课件详情点赞  取消点赞
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/lecture/video-praise")
	public static final String LectureVideoPraise = "LectureVideoPraise";



	/**
	 * 预约详情
	 */
	@RequestConfig(response = OrderDetailResponse.class, url = "api/reservation/info")
	public static final String ReservationInfo = "ReservationInfo";

	/**
	 * 任务详情
	 */
	@RequestConfig(response = PattOrderResponse.class, url = "hotline/task/details")
	public static final String TaskDetails = "TaskDetails";

	/**
	 * 预约列表
	 */
	@RequestConfig(response = DoctorOrderResponse.class, url = "api/reservation/list")
	public static final String ReservationList = "ReservationList";

	/**
	 * 修改预约时间
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/reservation/update-time")
	public static final String ReservationUpdateTime = "ReservationUpdateTime";

	/**
	 * 取消预约
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/reservation/cancel")
	public static final String ReservationCancel = "ReservationCancel";


	/**
	 * 完成服务
	 */
	@RequestConfig(response = RiskListResponse.class, url = "api/reservation/finish-service")
	public static final String ReservationFinishService = "ReservationFinishService";

	//融云
	/**
	 * 获取融云token
	 */
	@RequestConfig(response = RongImTokenResponse.class, url = "rongcloud/index/token")
	public static final String RongCloudIndexToken = "RongCloudIndexToken";

	/**
	 * 医生信息
	 */
	@RequestConfig(response = RongImInfoResponse.class, url = "rongcloud/index/info")
	public static final String RongCloudDoctorInfo = "RongCloudDoctorInfo";

	/**
	 * 获取融云的会话列表
	 */
	@RequestConfig(response = RongIMInfoListResponse.class, url = "doctor/task/list")
	public static final String RongCloudDoctorList = "RongCloudDoctorList";

	/**
	 * 打赏
	 */
	@RequestConfig(response = PayInforResponseBean.class, url = "hotline/reward/create")
	public static final String RongCloudIndexInfo = "RongCloudIndexInfo";


	/**
	 * 补录信息
	 */
	@RequestConfig(response = BuluResponseBean.class, url = "report/report/supply")
	public static final String ReportReportSupply = "ReportReportSupply";

	/**
	 * 补录保存
	 */
	@RequestConfig(response = BuluSaveResponse.class, url = "report/report/supply-save")
	public static final String ReportReportSupplySave = "ReportReportSupplySave";

	/**
	 * 报告列表
	 */
	@RequestConfig(response = MonthPaperListBean.class, url = "report/report/list")
	public static final String ReportReportLists = "ReportReportLists";


	/**
	 * 选择其他机构约见患者信息
	 */
	@RequestConfig(response = HospitalListResponse.class, url = "hotline/hospital/list")
	public static final String HotlineHospitalList = "HotlineHospitalList";

	/**
	 * 热线58页面优惠券不同机构转换
	 */
	@RequestConfig(response = HotlineCouponChangeCouponResponse.class, url = "hotline/coupon/change-coupon")
	public static final String HotlineCouponChangeCoupon = "HotlineCouponChangeCoupon";

	/**
	 * 医生评价列表
	 */
	@RequestConfig(response = DoctorDiscussResponse.class, url = "hotline/doctor/comment-list")
	public static final String DoctorCommentList = "DoctorCommentList";

	/**
	 * 对医生进行评价
	 */
	@RequestConfig(response = ResponseVO.class, url = "hotline/task/comment")
	public static final String TaskComment = "TaskComment";

	/**
	 * 医生详情
	 */
	@RequestConfig(response = DoctorInfoResponse.class, url = "hotline/doctor/info")
	public static final String DoctorInfo = "DoctorInfo";

	/**
	 * 咨询消息数
	 */
	@RequestConfig(response = MsgNumResponse.class, url = "hotline/consult/num")
	public static final String HotlineConsultNum = "HotlineConsultNum";

	/**
	 * 创建订单
	 */
	@RequestConfig(response = DoctorPayResponse.class, url = "hotline/order/create")
	public static final String HotlineOrderCreate = "HotlineOrderCreate";

	/**
	 * 订单支付详情
	 */
	@RequestConfig(response = HotlineOrderPayDetailResponse.class, url = "hotline/order/pay-detail")
	public static final String HotlineOrderPayDetail = "HotlineOrderPayDetail";

	/**
	 * 服务详情
	 */
	@RequestConfig(response = BalanceResponseBean.class, url = "hotline/balance/detail")
	public static final String HotlineBalanceDetail = "HotlineBalanceDetail";

	/**
	 * 支付流程
	 */
	@RequestConfig(response = OrderInfoResponse.class, url = "hotline/order/success")
	public static final String OrderInfo = "OrderInfo";
	/**
	 * 15/60分钟点击获取密码
	 */
	@RequestConfig(response = PayInforResponseBean.class, url = "hotline/balance/payment")
	public static final String HotlineBalancePayment = "HotlineBalancePayment";



	/*
	 * 15/60分钟点击支付
	 */
	@RequestConfig(response = PayInforResponseBean.class, url = "hotline/order/pay")
	public static final String HotlineOrderPaySdk = "HotlineOrderPaySdk";

	/**
	 * 补齐余额
	 */
	@RequestConfig(response = PayBalanceResultBean.class, url = "hotline/balance/success")
	public static final String HotlineBalanceSuccess = "HotlineBalanceSuccess";


	/**
	 * 上诉购药
	 */
	@RequestConfig(response = ResponseVO.class, url = "order/after-sale/appeal")
	public static final String orderAfterSaleAppeal = "orderAfterSaleAppeal";


	/**
	 * 售后申请
	 */
	@RequestConfig(response = AfterSaleApplyResponse.class, url = "order/after-sale/apply-detail")
	public static final String orderAfterSaleApplyDetail = "orderAfterSaleApplyDetail";

	/**
	 *售后信息
	 */
	@RequestConfig(response = ResponseVO.class, url = "order/after-sale/detail")
	public static final String orderAfterSaleDetail = "orderAfterSaleDetail";


	/**
	 *售后信息
	 */
	@RequestConfig(response = AfterSaleApplySuccessResponse.class, url = "order/after-sale/apply")
	public static final String orderAfterSaleApply = "orderAfterSaleApply";


	/**
	 *售后信息
	 */
	@RequestConfig(response = AfterSaleServiceListResponse.class, url = "order/after-sale/list")
	public static final String orderAfterSaleList = "orderAfterSaleList";

	/**
	 *全部订单详情
	 */
	@RequestConfig(response = AllOrderDetailResponse.class, url = "order/detail/index")
	public static final String orderDetailIndex = "orderDetailIndex";


	/**
	 *全部订单列表
	 */
	@RequestConfig(response = AllOrderResponse.class, url = "order/list/index")
	public static final String orderListIndex = "orderListIndex";


	/**
	 *取消订单
	 */
	@RequestConfig(response = ResponseVO.class, url = "order/cancel/index")
	public static final String orderCancelIndex = "orderCancelIndex";

	/**
	 *删除订单
	 */
	@RequestConfig(response = ResponseVO.class, url = "order/delete/index")
	public static final String orderDeleteIndex = "orderDeleteIndex";



	/**
	 * Upay, AliPay and WxPay form one group of three payment keys, all reading into
	 * PaySuccessResponse, with paths under unionpay/, alipay/ and weixin/ respectively. Their
	 * paths end differently: this one ends in index/sign, and the other two in index/query. Since
	 * the response class is shared, any field added to PaySuccessResponse for one of these calls
	 * is present in the parsed result of all three.
	 */
	@RequestConfig(response = PaySuccessResponse.class, url = "unionpay/index/sign")
	public static final String Upay = "Upay";

	/**
	 * Shares PaySuccessResponse with Upay and WxPay; only the path prefix alipay/ differs from
	 * WxPay's weixin/index/query, which keeps the same index/query tail.
	 */
	@RequestConfig(response = PaySuccessResponse.class, url = "alipay/index/query")
	public static final String AliPay = "AliPay";

	/**
	 * The last of the three payment keys. It mirrors AliPay's index/query tail under the weixin/
	 * prefix and reads the reply into the same PaySuccessResponse class.
	 */
	@RequestConfig(response = PaySuccessResponse.class, url = "weixin/index/query")
	public static final String WxPay = "WxPay";

	/**
	 * 好友列表
	 */
	@RequestConfig(response = FriendListResponse.class, url = "api/friend/list")
	public static final String FriendListDate = "FriendListDate";

	/**
	 * 添加邀请
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/invite/add")
	public static final String AddFriendDate = "AddFriendDate";

	/**
	 * 点击添加按钮接口
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/friend/invite")
	public static final String FriendInvite = "FriendInvite";

	/**
	 * 非登录模式邀请好友
	 */
	@RequestConfig(response = TouristFriendsAddResponse.class, url = "api/friend/add")
	public static final String InviteFriend = "InviteFriend";

	/**
	 * 检验状态
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/friend/status")
	public static final String InviteStatus = "InviteStatus";

	/**
	 * 编辑邀请
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/invite/edit")
	public static final String EditFriendDate = "EditFriendDate";

	/**
	 * 邀请信息
	 */
	@RequestConfig(response = FriendInviteResultResponse.class, url = "api/invite/info")
	public static final String InviteInfo = "InviteInfo";

	/**
	 * 赏金记录列表
	 */
	@RequestConfig(response = AwardCenterListResponse.class, url = "api/patient-coupon/list")
	public static final String PatientCouponList = "PatientCouponList";

	/**
	 *  客户端H5 领取特约优惠券
	 */
	@RequestConfig(response = ResponseVO.class, url = "api/hot-line-change/index")
	public static final String HotLineChangeIndex = "HotLineChangeIndex";

	/***
	 *  轮播图列表
	 */
	@RequestConfig(response = DietResponse.class, url = "api/slider/list")
	public static final String sliderList = "sliderList";
}
