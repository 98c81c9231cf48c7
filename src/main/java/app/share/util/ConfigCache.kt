/*
 * Parses two raw JSON resources with Gson on first use and keeps them for the rest of the process.
 */
package app.share.util

import cn.mivavio.zfz.R
import cn.mivavio.zfz.model.BottomBar
import cn.mivavio.zfz.model.Destination
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.libcommon.AppGlobals

/** 首页底部栏的配置：res/raw/main_tabs_config.json 与 res/raw/destination.json(pageUrl -> 页面) */
class ConfigCache {
    companion object {
        /**
         * lazy parses on first access and is thread-safe by default; a parse failure throws at
         * that first access.
         */
        val bottomBar: BottomBar by lazy { Gson().fromJson(read(R.raw.main_tabs_config), BottomBar::class.java) }

        val destinations: HashMap<String, Destination> by lazy {
            Gson().fromJson(read(R.raw.destination), object : TypeToken<HashMap<String, Destination>>() {}.type)
        }

        /**
         * use closes the resource stream even if reading throws.
         */
        private fun read(id: Int) = AppGlobals.application.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
