/*
 * Plain data holder for a prescription record. Each private field has a matching getter and setter
 * with no validation, conversion or side effects, and toString renders every field in declaration
 * order. Fields typed Object accept any value and are printed through their own toString. Unset
 * numeric fields stay at 0 or 0.0, so a zero read back cannot be told apart from a value that was
 * never set.
 */
package com.zallaro.imchat.model;

/**
 * Description: 电子处方model
 */
public class IIMDataBean {
    /**
     * 电子处方编号
     */
    private String RecipeNo;
    /**
     * Like the other String fields, this starts as null until its setter runs; toString then
     * prints it as 'null' inside quotes.
     */
    private String RecipeFileID;
    private String DoctorID;
    /**
     * Typed Object rather than String, so the setter takes any value (a number, a string, a nested
     * structure) and callers must cast what getMemberID returns.
     */
    private Object MemberID;
    private String OPDRegisterID;
    private String RecipeDate;
    private String RecipeName;
    /**
     * An int, so it defaults to 0 when never set; nothing here limits its range or names its
     * values.
     */
    private int RecipeFileStatus;
    private int RecipeType;
    private String RecipeTypeName;
    private Object SignatureID;
    private int TCMQuantity;
    private Object Usage;
    /**
     * Held as a double; toString prints it with Double.toString, so 12.5 appears as 12.5 and an
     * unset value as 0.0.
     */
    private double Amount;
    private Object Remark;
    private Object Details;
    private Object Diagnoses;
    private Object OPDRegister;
    private Object Doctor;
    private Object Member;

    /**
     * The numeric fields in this group are independent: no setter derives or checks one from
     * another, so for example DecoctTotalWater is not required to exceed DecoctTargetWater.
     */
    private int ReplaceDose;
    private double ReplacePrice;
    private int DecoctNum;
    private double DecoctTargetWater;
    private double DecoctTotalWater;
    private int Times;
    private int BoilWay;
    private int FreqTimes;
    private int FreqDay;

    /**
     * Another int with no enumerated values here; 0 is both the default and a possible explicit
     * value.
     */
    private int State;
    /**
     * Two separate image-URL fields coexist: this Object one and the String RecipeImgUrl below.
     * Setting either one leaves the other untouched.
     */
    private Object _recipeImgUrl;
    private String RecipeImgUrl;

    public String getRecipeNo() {
        return RecipeNo;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself. Every
     * setter here follows the same pattern.
     */
    public void setRecipeNo(String RecipeNo) {
        this.RecipeNo = RecipeNo;
    }

    public String getRecipeFileID() {
        return RecipeFileID;
    }

    public void setRecipeFileID(String RecipeFileID) {
        this.RecipeFileID = RecipeFileID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String DoctorID) {
        this.DoctorID = DoctorID;
    }

    /**
     * Returns the stored reference itself, so a mutable object placed here can be changed by any
     * code that reads it.
     */
    public Object getMemberID() {
        return MemberID;
    }

    public void setMemberID(Object MemberID) {
        this.MemberID = MemberID;
    }

    public String getOPDRegisterID() {
        return OPDRegisterID;
    }

    public void setOPDRegisterID(String OPDRegisterID) {
        this.OPDRegisterID = OPDRegisterID;
    }

    public String getRecipeDate() {
        return RecipeDate;
    }

    public void setRecipeDate(String RecipeDate) {
        this.RecipeDate = RecipeDate;
    }

    public String getRecipeName() {
        return RecipeName;
    }

    public void setRecipeName(String RecipeName) {
        this.RecipeName = RecipeName;
    }

    public int getRecipeFileStatus() {
        return RecipeFileStatus;
    }

    public void setRecipeFileStatus(int RecipeFileStatus) {
        this.RecipeFileStatus = RecipeFileStatus;
    }

    public int getRecipeType() {
        return RecipeType;
    }

    public void setRecipeType(int RecipeType) {
        this.RecipeType = RecipeType;
    }

    public String getRecipeTypeName() {
        return RecipeTypeName;
    }

    public void setRecipeTypeName(String RecipeTypeName) {
        this.RecipeTypeName = RecipeTypeName;
    }

    public Object getSignatureID() {
        return SignatureID;
    }

    public void setSignatureID(Object SignatureID) {
        this.SignatureID = SignatureID;
    }

    public int getTCMQuantity() {
        return TCMQuantity;
    }

    public void setTCMQuantity(int TCMQuantity) {
        this.TCMQuantity = TCMQuantity;
    }

    public Object getUsage() {
        return Usage;
    }

    public void setUsage(Object Usage) {
        this.Usage = Usage;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public Object getDetails() {
        return Details;
    }

    public void setDetails(Object Details) {
        this.Details = Details;
    }

    public Object getDiagnoses() {
        return Diagnoses;
    }

    public void setDiagnoses(Object Diagnoses) {
        this.Diagnoses = Diagnoses;
    }

    public Object getOPDRegister() {
        return OPDRegister;
    }

    public void setOPDRegister(Object OPDRegister) {
        this.OPDRegister = OPDRegister;
    }

    public Object getDoctor() {
        return Doctor;
    }

    public void setDoctor(Object Doctor) {
        this.Doctor = Doctor;
    }

    public Object getMember() {
        return Member;
    }

    public void setMember(Object Member) {
        this.Member = Member;
    }

    public int getReplaceDose() {
        return ReplaceDose;
    }

    public void setReplaceDose(int ReplaceDose) {
        this.ReplaceDose = ReplaceDose;
    }

    public double getReplacePrice() {
        return ReplacePrice;
    }

    public void setReplacePrice(double ReplacePrice) {
        this.ReplacePrice = ReplacePrice;
    }

    public int getDecoctNum() {
        return DecoctNum;
    }

    public void setDecoctNum(int DecoctNum) {
        this.DecoctNum = DecoctNum;
    }

    public double getDecoctTargetWater() {
        return DecoctTargetWater;
    }

    public void setDecoctTargetWater(double DecoctTargetWater) {
        this.DecoctTargetWater = DecoctTargetWater;
    }

    public double getDecoctTotalWater() {
        return DecoctTotalWater;
    }

    public void setDecoctTotalWater(double DecoctTotalWater) {
        this.DecoctTotalWater = DecoctTotalWater;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int Times) {
        this.Times = Times;
    }

    public int getBoilWay() {
        return BoilWay;
    }

    public void setBoilWay(int BoilWay) {
        this.BoilWay = BoilWay;
    }

    public int getFreqTimes() {
        return FreqTimes;
    }

    public void setFreqTimes(int FreqTimes) {
        this.FreqTimes = FreqTimes;
    }

    public int getFreqDay() {
        return FreqDay;
    }

    public void setFreqDay(int FreqDay) {
        this.FreqDay = FreqDay;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    /**
     * Accessor names follow the field names literally, so the leading underscore carries into
     * get_recipeImgUrl and set_recipeImgUrl.
     */
    public Object get_recipeImgUrl() {
        return _recipeImgUrl;
    }

    public void set_recipeImgUrl(Object _recipeImgUrl) {
        this._recipeImgUrl = _recipeImgUrl;
    }

    /**
     * Reads only the String field; it never falls back to _recipeImgUrl when this one is null.
     */
    public String getRecipeImgUrl() {
        return RecipeImgUrl;
    }

    public void setRecipeImgUrl(String RecipeImgUrl) {
        this.RecipeImgUrl = RecipeImgUrl;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in field declaration order: String fields are wrapped
        // in single quotes, numbers and Object fields are not, and null values print as null. For
        // example, with only RecipeNo set to R1, the output begins IIMDataBean{RecipeNo='R1',
        // RecipeFileID='null', DoctorID='null', MemberID=null.
        return "IIMDataBean{" +
                "RecipeNo='" + RecipeNo + '\'' +
                ", RecipeFileID='" + RecipeFileID + '\'' +
                ", DoctorID='" + DoctorID + '\'' +
                ", MemberID=" + MemberID +
                ", OPDRegisterID='" + OPDRegisterID + '\'' +
                ", RecipeDate='" + RecipeDate + '\'' +
                ", RecipeName='" + RecipeName + '\'' +
                ", RecipeFileStatus=" + RecipeFileStatus +
                ", RecipeType=" + RecipeType +
                ", RecipeTypeName='" + RecipeTypeName + '\'' +
                ", SignatureID=" + SignatureID +
                ", TCMQuantity=" + TCMQuantity +
                ", Usage=" + Usage +
                ", Amount=" + Amount +
                ", Remark=" + Remark +
                ", Details=" + Details +
                ", Diagnoses=" + Diagnoses +
                ", OPDRegister=" + OPDRegister +
                ", Doctor=" + Doctor +
                ", Member=" + Member +
                ", ReplaceDose=" + ReplaceDose +
                ", ReplacePrice=" + ReplacePrice +
                ", DecoctNum=" + DecoctNum +
                ", DecoctTargetWater=" + DecoctTargetWater +
                ", DecoctTotalWater=" + DecoctTotalWater +
                ", Times=" + Times +
                ", BoilWay=" + BoilWay +
                ", FreqTimes=" + FreqTimes +
                ", FreqDay=" + FreqDay +
                ", State=" + State +
                ", _recipeImgUrl=" + _recipeImgUrl +
                ", RecipeImgUrl='" + RecipeImgUrl + '\'' +
                '}';
    }
}
