// TEMPORARY integration shim, not part of the app: the type that app/util/RedPointHelper names of
// src/main/java/com/calnerix/beautymirror/activity/base/VipBaseActivity.kt (VIP area), so that it
// compiles before that class comes in. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity.base

open class VipBaseActivity : BaseActivity()
