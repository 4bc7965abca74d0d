/*
 * Maps each in-house ad type string to the package name of the app that ad promotes.
 */
package jp.co.fenvelin.android.inhouse.ad

/**
 * 自社広告の種類 (InHouseAd.type)。アプリの広告は、そのアプリが入っていれば出さない。
 */
enum class InHouseAdType(val type: String, val packageName: String) {
    APP_INSTALL_CHECK_STEP("app_install_check_step", "jp.co.fenvelin.android.step"),
    APP_INSTALL_CHECK_VACCINE("app_install_check_vaccine", "jp.co.fenvelin.android.vaccine")
}
