/*
 * Holds the account, branch, company, contact, role and login-flag values of a login response,
 * filled by Gson, which matches each JSON key to the field whose @SerializedName names that key.
 */
package com.valsanor.adasdashcam.model.apiModels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and keys missing from
 * the JSON keep these defaults; an explicit JSON null still sets a nullable field to null. With
 * Gson's default naming, mContactID has no annotation, so it is read only from a key spelled
 * exactly like the field, apart from mContactId, which comes from contact_ID.
 */
data class LoginData(
    var mContactID: Int = 0,

    @SerializedName("Account_ID")
    var mAccountID: String? = "",
    @SerializedName("branch_ID")
    var mBranchID: Long? = 0,
    @SerializedName("Branch_LogoPath")
    var mBranchLogoPath: String? = "",
    @SerializedName("branch_Name")
    var mBranchName: String? = "",
    @SerializedName("company_ID")
    var mCompanyID: Long? = 0,
    @SerializedName("company_LogoPath")
    var mCompanyLogoPath: String? = "",
    @SerializedName("company_Name")
    var mCompanyName: String? = "",
    @SerializedName("contact_ID")
    var mContactId: Int = 0,
    @SerializedName("contact_LogoPath")
    var mContactLogoPath: String? = "",
    @SerializedName("contact_Name")
    var mContactName: String? = "",
    @SerializedName("contact_Type")
    var mContactType: String? = "",
  @SerializedName("IS_HOS_Login")
    var mISHOSLogin: Boolean? = false,
    @SerializedName("IS_TELEMATICS_Login")
    var mISTELEMATICSLogin: Boolean? = false,
    @SerializedName("IS_TMS_Login")
    var mISTMSLogin: Boolean? = false,
  @SerializedName("Is_Location")
    var mIsLocation: Boolean? = false,

    @SerializedName("roleId")
    var mRoleId: Long? = 0,
    @SerializedName("roleName")
    var mRoleName: String? = "",
    @SerializedName("wialonToken")
    var mWialonToken: String? = ""
)
