package com.telvimex.jobmobile

import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDex

class AppApplication : My_Application() {

    // Application 클래스를 상속받아 처음 시작시 호출됩니다.
    // Baseattachcontext에서 dex최적화를 실행합니다.
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // 웹뷰는 프로세스별 디렉토리 경로를 다르게 설정
        setWebViewDataDirectorySuffix()
    }

    // 웹뷰는 프로세스별 디렉토리 경로를 다르게 설정
    private fun setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = AppHelper.getProcessName(this)
            if (applicationContext.packageName != processName)
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }
}
