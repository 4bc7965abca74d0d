/*
 * Lays a blurred overlay over rootView with a title, a description and a button whose texts depend
 * on LimitationType. Pressing the button hands clickAction a URL read from remote config, or a
 * fixed default URL when that value is blank. prepare must run before the button can do anything.
 */
package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import eightbitlab.com.blurview.RenderScriptBlur
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.babynote.databinding.ViewLimitationBinding
import android.view.ViewGroup

class LimitationView(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val binding: ViewLimitationBinding =
        ViewLimitationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by prepare and read by the click listener to choose the remote config key.
     */
    private lateinit var limitationType: LimitationType

    fun prepare(
        rootView: ViewGroup,
        context: Context,
        type: LimitationType,
        clickAction: (url: String) -> Unit
    ) {
        limitationType = type

        // Each type maps to three string resources, in the order title, description and button.
        val (title, description, button) = when (type) {
            LimitationType.Summary -> Triple(
                R.string.limitation_title_summary,
                R.string.limitation_description_summary,
                R.string.limitation_button_summary,
            )
            LimitationType.IkujiColumn -> Triple(
                R.string.limitation_title_column,
                R.string.limitation_description_column,
                R.string.limitation_button_column,
            )
        }

        binding.title.setText(title)
        binding.description.setText(description)
        binding.buttonRegisterMailMagazine.setText(button)

        // The blur samples what rootView draws, at radius 6.
        binding.blurView.setupWith(rootView, RenderScriptBlur(context))
            .setBlurRadius(6f)

        binding.buttonRegisterMailMagazine.setOnClickListener {
            // The URL is looked up on each click rather than in prepare, so a remote value fetched
            // later is still used.
            val url = RemoteConfigUtil.getString(limitationType.remoteConfigKey)
            clickAction.invoke(
                url.ifBlank { "https://campaign.example/top?utm_source=junyu&utm_medium=limitation_default" }
            )
        }
    }

    /**
     * remoteConfigKey names the remote config entry that holds this type's button URL.
     */
    enum class LimitationType(val remoteConfigKey: String) {
        Summary("limitation_summary"),
        IkujiColumn("limitation_ikuji_articles")
    }
}
