/*
 * Inflates the reading menu layout into this frame, finds its top and bottom bars, and forwards
 * each button, switch and seek bar event to the host Context cast to Callback. Many handlers first
 * ask isLocalBook() and, for a local book, show a blocking toast rather than forwarding. The host
 * Context must implement Callback, because the casts in the init helpers run during construction
 * and throw ClassCastException otherwise. The host then calls setTitle, setDownloadProgress and
 * upStyle to update the bars.
 */
package io.legado.app.ui.book.read.pure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import io.legado.app.R
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.manager.BookDownLoadStatus

/**
 * The (Context, AttributeSet) constructor is the one Android uses when the view is declared in an
 * XML layout.
 */
class PureMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var topView: PureMenuTopView
    var bottomView: PureMenuBottomView

    /**
     * The layout is inflated with attachToRoot set to true, so the child views exist before
     * findViewById runs. Each bar is also assigned before its init helper uses it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_purereadmenu, this, true)
        topView = findViewById(R.id.topView)
        initTopView()
        bottomView = findViewById(R.id.bottomView)
        initBottomView()
        debugView()
    }

    fun setTitle(title: String) {
        topView.barViewTitle.text = title
    }

    private fun initTopView() {
        // The Callback is captured once here, and every listener below closes over that instance.
        val callback = context as Callback
        topView.barViewBack.setOnClickListener {
            callback.onTitleBarClickBack()
        }
        // Switch source, report, refresh and share all follow the same gate, while back is never
        // blocked for local books.
        topView.barViewSwitch.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                callback.onTitleBarClickSwitchSource()
            }
        }
        topView.barViewReprot.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                callback.onTitleBarClickReportError()
            }
        }
        topView.barViewRefresh.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                callback.onTitleBarClickRefresh()
            }
        }
        topView.barViewShare.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                callback.onTitleBarClickShare()
            }
        }
    }

    private fun initBottomView() {
        val callback = context as Callback

        // Bookmark, eye, dark mode, seek and the chapter, scroll, listen and setting tabs are
        // forwarded even for local books.
        bottomView.bvBookmark.setOnClickListener {
            callback.onBottomBookmarkClick()
        }
        bottomView.bvComment.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                callback.onBottomCommentClick()
            }

        }
        bottomView.bvEye.setOnClickListener {
            // The click target is cast, so bvEye must be an AppCompatImageButton.
            callback.onBottomEyeClick(bottomView,it as AppCompatImageButton)
        }
        bottomView.bvDark.setOnClickListener {
            callback.onBottomDarkClick(bottomView,it as AppCompatImageButton)
        }

        bottomView.bvDanmuSwitch.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                callback.onBottomDanmuSwitchClick(it as SwitchCompat)
            }

        }
        // The danmu settings and danmu text actions have two checks: the local-book gate, then the
        // current checked state of bvDanmuSwitch. While the switch is off, a toast is shown and
        // the callback is not called.
        bottomView.bvDanmuSetting.clickWithTrigger(800) {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                if(bottomView.bvDanmuSwitch.isChecked){
                    callback.onBottomDanmuSettingClick()
                }else{
                    CompatUtil.showToastNative("打开弹幕才可以使用该功能哦")
                }
            }
        }
        bottomView.bvDanmuText.clickWithTrigger(800) {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                if(bottomView.bvDanmuSwitch.isChecked){
                    callback.onBottomDanmuTextClick()
                }else{
                    CompatUtil.showToastNative("打开弹幕才可以使用该功能哦")
                }
            }
        }


        bottomView.bvSeekPrev.setOnClickListener {
            callback.onBottomSeekPrev()
        }
        // Only the end of a drag reaches the host, so moving the thumb does not jump chapters
        // until it is released. What the progress value means depends on the max the host sets.
        bottomView.bvSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            //拖动结束后跳转到所选章节
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                callback.onBottomSeekTo(seekBar.progress)
            }
        })

        bottomView.bvSeekNext.setOnClickListener {
            callback.onBottomSeekNext()
        }

        bottomView.bvTabCache.setOnClickListener {
            if (callback.isLocalBook()) {
                CompatUtil.toastLocalBookFeatureBlock(context)
            } else {
                // The cache tab always passes 0 as the start position.
                callback.onBottomTabCacheClick(0)
            }

        }

        bottomView.bvTabChapter.setOnClickListener {
            callback.onBottomTabChapterClick()
        }
        bottomView.bvTabScroll.setOnClickListener {
            callback.onBottomTabScrollClick()

        }
        bottomView.bvTabListen.setOnClickListener {
            callback.onBottomTabListenClick()
        }
        bottomView.bvTabSetting.setOnClickListener {
            callback.onBottomTabSettingClick()
        }
    }

    /**
     * The layout is made visible again on each call, so a new download shows it even after an
     * earlier one hid it.
     */
    fun setDownloadProgress(downLoadStatus: BookDownLoadStatus) {
        bottomView. downloadLayout.setVisibility(View.VISIBLE)
        // Float division keeps fractions before scaling. For example, index 45 with totalSize 200
        // gives 0.225 × 100 = 22.5, which is truncated to 22. When both index and totalSize are 0
        // the result is NaN, and toInt turns that into 0.
        val progress = (downLoadStatus.index.toFloat() / downLoadStatus.totalSize * 100).toInt()
        // The layout is hidden only when progress is exactly 100. INVISIBLE keeps its space in the
        // layout, and the source name and bar are still updated after it is hidden.
        if (progress == 100) {
            bottomView. downloadLayout.setVisibility(View.INVISIBLE)
        }
        bottomView. downloadSourceName.setText(downLoadStatus.book.source_name)
        bottomView. downloadProgressBar.setProgress(progress)
    }

    //测试代码
    private fun debugView() {
        // Both views must exist in view_purereadmenu, because these clicks go straight to the
        // Callback navigation bar hooks.
        this.findViewById<View>(R.id.navigationBarHide).setOnClickListener {
            (context as Callback).onDebugNavigationBarHide()
        }
        this.findViewById<View>(R.id.navigationBarShow).setOnClickListener {
            (context as Callback).onDebugNavigationBarShow()
        }
    }

    /**
     * Implemented by the Context that hosts this view, and reached only through casts of context.
     */
    interface Callback {
        fun onTitleBarClickBack()
        fun onTitleBarClickSwitchSource()

        //报告bug
        fun onTitleBarClickReportError()

        //刷新
        fun onTitleBarClickRefresh()

        //分享
        fun onTitleBarClickShare()

        //添加书签
        fun onBottomBookmarkClick()

        //弹幕评论
        fun onBottomCommentClick()

        fun onBottomEyeClick(rootView: View,view: AppCompatImageButton)

        //切换日夜间模式
        fun onBottomDarkClick(rootView: View,view: AppCompatImageButton)

        fun onBottomDanmuSwitchClick(view: SwitchCompat)
        fun onBottomDanmuSettingClick( )
        fun onBottomDanmuTextClick( )
        //上一章
        fun onBottomSeekPrev()

        //跳到指定章节
        fun onBottomSeekTo(pos: Int)

        //下一章
        fun onBottomSeekNext()

        //章节缓存
        fun onBottomTabCacheClick(startPosition: Int)

        //章节目录
        fun onBottomTabChapterClick()

        //自动阅读
        fun onBottomTabScrollClick()

        //听书
        fun onBottomTabListenClick()

        //页面设置
        fun onBottomTabSettingClick()

        fun onDebugNavigationBarHide()
        fun onDebugNavigationBarShow()

        /**
         * This is queried again on every gated click, so a change in the answer takes effect on
         * the next tap.
         */
        fun isLocalBook(): Boolean
    }

    /**
     * Restyles both bars, the bottom one first, so the host can call this after a theme change.
     */
    fun upStyle() {

        bottomView.upStyle()
        topView.upStyle()

    }
}
