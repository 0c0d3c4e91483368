/*
 * Declares the HTTP endpoints the app reaches through Retrofit, which turns each method into a
 * Call that a caller runs with enqueue or execute. The annotations set the shape of each request:
 * @Query values go into the URL, @Field values make up a form-encoded body under @FormUrlEncoded,
 * @Body sends a prepared RequestBody unchanged, and @Url gives the whole address for
 * downRecipeFile. Each method returns the bean type that the converter parses the response into.
 * downRecipeFile is the exception and returns the raw ResponseBody.
 */
package com.km.otc.net;

import com.km.otc.net.bean.AppTokenBean;
import com.km.otc.net.bean.CheckOrgMemberBean;
import com.km.otc.net.bean.CheckVerifyCodeBean;
import com.km.otc.net.bean.ChufangOrderBean;
import com.km.otc.net.bean.CommonUseListBean;
import com.km.otc.net.bean.DrugInfoBena;
import com.km.otc.net.bean.LoginBean;
import com.km.otc.net.bean.OrderDetailBean;
import com.km.otc.net.bean.OrderListBean;
import com.km.otc.net.bean.RecipeOrderBean;
import com.km.otc.net.bean.RecipeOrderFromDoctorBean;
import com.km.otc.net.bean.SearchOrderBean;
import com.km.otc.net.bean.SendIndentifyBean;
import com.km.otc.net.bean.StoreBean;
import com.km.otc.net.bean.TesteeBean;
import com.km.otc.net.bean.UnpayOrderBean;
import com.km.otc.net.bean.UpdateOrderStatusBean;
import com.km.otc.net.bean.UserInfoBean;
import com.km.otc.net.bean.UserOPDRegistersBean;
import com.zallaro.imchat.IMConfig;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetApiInterface {

    /**
     * login 登录
     **/
    @FormUrlEncoded
    @POST("/api/account/login")
    Call<LoginBean> login(
            @Field("AccountName") String mobile,
            @Field("Password") String password,
            @Field("LoginType") int loginType);

    /**
     * sendIndentify  发送验证码
     **/
    @GET("/api/account/SendVerifyCode")
    Call<SendIndentifyBean> sendIndentify(
            @Query("phone") String phone,
            @Query("type") String type);
    
    /**
     * checkIndentify  验证验证码
     **/
    @GET("/api/account/CheckVerifyCode")
    Call<CheckVerifyCodeBean> CheckVerifyCode(
            @Query("phone") String phone,
            @Query("verifycode") String verifycode);

    /**
     * save 保存
     **/
    @FormUrlEncoded
    @POST("/api/custom/save")
    Call<TesteeBean> save(
            @Field("AccountName") String AccountName,
            @Field("IDNumber") String IDNumber,
            @Field("PhoneNumber") String PhoneNumber,
            @Field("Sex") String Sex,
            @Field("Birthday") String Birthday,
            @Field("PhotoPath") String PhotoPath,
            @Field("IsAllergic") String IsAllergic,
            @Field("AllergicRemark") String AllergicRemark,
            @Field("Password") String Password,
            @Field("Height") String Height,
            @Field("Weight") String Weight,
            @Field("Age") String Age,
            @Field("MemberID") String MemberID,
            @Field("VerificationCode") String VerificationCode);

    /**
     * CheckOrgMember 检查就诊人是否存在
     **/
    @FormUrlEncoded
    @POST("/UserMembers/CheckOrgMember")
    Call<CheckOrgMemberBean> getCheckOrgMember(
            @Field("MemberName") String MemberName,
            @Field("Gender") int Gender,
            @Field("Birthday") String Birthday,
            @Field("Age") int Age,
            @Field("Mobile") String Mobile,
            @Field("IDNumber") String IDNumber,
            @Field("IsAllergic") boolean IsAllergic,
            @Field("AllergicRemark") String AllergicRemark);

    /**
     * getUserOPDRegistersBean 获得对象UserOPDRegistersBean
     **/
    @FormUrlEncoded
    @POST("/UserOPDRegisters")
    Call<UserOPDRegistersBean> getUserOPDRegistersBean(
            @Field("MemberID") String MemberID,
            @Field("OPDType") int OPDType,
            @Field("ConsultContent") String ConsultContent,
            @Field("ConsultDisease") String ConsultDisease,
            @Field("AllergicHistory") String AllergicHistory,
            @Field("OrgnazitionID") String OrgnazitionID,
            @Field("DoctorID") String DoctorID,
            @Field("Privilege") int Privilege);

    //获得应用的token
    @POST("api/NetworkMedical/GetKmApiconfig")
    Call<AppTokenBean> getAppToken();
    
    //获得药店信息
    @GET("/api/account/GetDrugStoreInfo")
    Call<StoreBean> getDrugStoreInfo(@Query("param")String param);
    
    //获得IM的配置
    @GET("/api/Account/GetIMConfig")
    Call<IMConfig> getIMConfig();
    
    //未支付订单列表
    @GET("/UserOpdRegisters/GetOrgOPDRegister")
    Call<UnpayOrderBean> getUnpayOrderList(@Query("CurrentPage")int CurrentPage, @Query("PageSize")int PageSize,
                                           @Query("OPDType")int OPDType, @Query("Keyword")String Keyword);

    //下载处方文件
    @GET
    Call<ResponseBody> downRecipeFile(@Url String url);

	/**
	 * Looks up the recipe files of one registration by its OPDRegisterID alone and takes no paging
	 * parameters; the path is absolute, like most of the others.
	 */
	@GET("/UserOPDRegisters/GetRecipeFiles")
	Call<ChufangOrderBean> getChufangOrder(@Query("OPDRegisterID") String OPDRegisterID);
	
	/**
	 * All four parameters are Strings, so the caller formats page size and page index as text,
	 * unlike getOrderList and searchOrder, which take int. A null argument drops that parameter
	 * from the query.
	 */
	@GET("/api/OtcConsult/GetRecipeList")
	Call<RecipeOrderBean> getRecipeList(@Query("accountId") String accountId
		,@Query("phoneNumber") String phoneNumber
		,@Query("pageSize") String pageSize
		,@Query("pageIndex") String pageIndex
		);
	
	/**
	 * Fetches one recipe entity keyed by the single query parameter networkRecipeNo, under the
	 * same OtcConsult prefix as getRecipeList.
	 */
	@GET("/api/OtcConsult/GetUserRecipeEntity")
	Call<RecipeOrderFromDoctorBean> getRecipeOrderDetailFromCons(@Query("networkRecipeNo") String networkRecipeNo);
	
    //获得常用列表
    @GET("/api/code/GetCommonUseList")
    Call<CommonUseListBean> getCommonList();

    //根据编码获得药物详情
    @GET("/api/Drug/GetInfoByCode")
    Call<DrugInfoBena> getInfoByCode(@Query("code") String code, @Query("did") String did);
    
    /**AccountInfo 用户信息*/
    @GET("/api/custom/getinfo")
    Call<UserInfoBean> getUserInfo( @Query("phone")String phone);
    
    //提交订单
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/api/order/commit")
    Call<LoginBean> commitOrder(@Body RequestBody body);
    
    //订单状态列表
    @GET("/api/order/searchStoreOrder")
    Call<OrderListBean> getOrderList(@Query("orderStatus")int orderStatus, @Query("pageIndex")int pageIndex,
                                     @Query("pageSize")int pageSize);
    
    //修改订单状态
    @GET("/api/order/updateOrderStatus")
    Call<UpdateOrderStatusBean> updateOrderStatus(@Query("orderNo")String orderNo, @Query("status")int status,@Query("payMethod")int payMethod);

	//模糊查询
	@GET("/api/order/searchOrders")
	Call<SearchOrderBean> searchOrder(@Query("keyword")String keyword, @Query("pageIndex")int pageIndex,
	                                  @Query("pageSize")int pageSize);
    
    //订单详情
    @GET("/api/order/GetOrderDetail")
    Call<OrderDetailBean> getOrderDetail(@Query("orderNo")String orderNo);

}
