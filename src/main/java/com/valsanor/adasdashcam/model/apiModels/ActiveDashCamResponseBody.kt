/*
 * Gson model of a server response holding company, branch and user ids, a company status, a list
 * of dashcams, a success flag with error code and message, and paging counts.
 */
package com.valsanor.adasdashcam.model.apiModels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON stays null or, for dashcam, an
 * empty list.
 */
data class ActiveDashCamResponseBody(
    @SerializedName("companyId") var companyId: Int? = null,
    @SerializedName("branchId") var branchId: Int? = null,
    @SerializedName("userId") var userId: Int? = null,
    @SerializedName("companyStatus") var companyStatus: Boolean? = null,
    @SerializedName("dashcam") var dashcam: ArrayList<Dashcam> = arrayListOf(),
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("errorCode") var errorCode: Int? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("currentPage") var currentPage: Int? = null,
    @SerializedName("pageSize") var pageSize: Int? = null,
    @SerializedName("pageCount") var pageCount: Int? = null,
    @SerializedName("totalCount") var totalCount: Int? = null
)
