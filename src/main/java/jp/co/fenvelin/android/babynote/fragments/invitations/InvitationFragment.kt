/*
 * Shows the first-launch screen with three entry paths (new user, family member and restore), each
 * of which logs analytics and stacks the next fragment over the whole content area. init runs from
 * onViewCreated before the button listeners are set. It asks for the notification permission on
 * newer Android and links two phrases in the notice text. When the fragment was built with a
 * pairing token, it also opens RequestFragment with that token at once. GA4Fragment reports a
 * screen view on each resume under the name from screenName.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AnalyticsPref
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.babynote.databinding.ReFragmentInvitationBinding
import jp.co.fenvelin.android.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.utils.ClickSpan
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref

class InvitationFragment : GA4Fragment() {

    private lateinit var binding: ReFragmentInvitationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is a lateinit field, so init and the click listeners may only touch it after
        // this has returned, which onViewCreated guarantees.
        binding = ReFragmentInvitationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

        // New user: saves the initial agreement date first, then adds StartFragment on top with a
        // back-stack entry so Back returns to this screen.
        binding.start.setOnClickListener {
            saveAgreeDate()
            PRAnalytics.getInstance().log("1_初期設定", "初回画面_はじめて使う", "")
            NormalEvents.TapFirstUser.sendLog()
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(android.R.id.content, StartFragment.newInstance())
                ?.addToBackStack(null)?.commit()
        }

        // Family member: sets the family start mode as a GA4 user property and stacks
        // RequestFragment with an empty token. Only when the host is a SplashActivity does it also
        // ask the activity to show its relationship fragment.
        binding.family.setOnClickListener {
            PRAnalytics.getInstance().log("1_初期設定", "初回画面_ご家族の方はこちら", "")
            GoogleAnalytics4.getInstance().setUserProperty(UserProperties.StartMode.Family)
            NormalEvents.TapFamilyUser.sendLog()
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(android.R.id.content, RequestFragment.newInstance(""))
                ?.addToBackStack(null)?.commit()

            val splash = requireActivity() as? SplashActivity
            splash?.showRelationshipFragment()
        }

        // Restore: the start mode is stored in AnalyticsPref as the enum ordinal and is also sent
        // to GA4, so reordering StartMode would change what stored values mean.
        binding.restore.setOnClickListener {
            saveAgreeDate()
            PRAnalytics.getInstance().log("1_初期設定", "初回画面_復元コードをお持ちの方はこちら", "")
            AnalyticsPref.setStartMode(requireContext(), UserProperties.StartMode.Restore.ordinal)
            NormalEvents.TapRestoreUser.sendLog()
            GoogleAnalytics4.getInstance().setUserProperty(UserProperties.StartMode.Restore)
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(android.R.id.content, RestoreFragment.newInstance())
                ?.addToBackStack(null)?.commit()
        }
    }

    private fun init() {
        // Notification permission is a runtime grant only from Android 13 (TIRAMISU), so older
        // versions skip the request; when the result arrives, the callback refreshes the
        // PRAnalytics user properties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Permissions.requestPermissionLauncher(this, {
                val pra = PRAnalytics.getInstance()
                pra.setUserProperty(requireContext())
            }, "")
            Permissions.requestNotificationPermission(requireContext(), permission)
        }
        PRAnalytics.getInstance().log("1_初期設定", "初回画面_表示", "")
        // Makes the matching phrase inside the notice text a tappable span that opens the terms
        // page in MamabFragment, tagged "AD", above this screen with a back-stack entry.
        ClickSpan.clickify(binding.notice, "利用規約", true) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    android.R.id.content,
                    MamabFragment.newInstance("https://company.example/terms_appli"),
                    "AD"
                )
                ?.addToBackStack(null)?.commit()
        }

        // Same pattern for the privacy-policy phrase, applied to the same notice TextView as the
        // terms link.
        ClickSpan.clickify(binding.notice, "プライバシーポリシー", true) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    android.R.id.content,
                    MamabFragment.newInstance("https://company.example/privacy-policy"),
                    "AD"
                )
                ?.addToBackStack(null)?.commit()
        }

        // A pairing token opens RequestFragment straight away. The token is taken out of the
        // arguments once used, so a recreated view does not open it again.
        arguments?.getString(PAIRING_TOKEN)?.let { pairingToken ->
            arguments?.remove(PAIRING_TOKEN)
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(android.R.id.content, RequestFragment.newInstance(pairingToken))
                ?.addToBackStack(null)?.commit()
        }
    }

    private fun saveAgreeDate() {
        AgreeDialogPref.newInstance(requireContext()).saveInitialAgreeDate()
    }

    override fun screenName(): String {
        return "初回起動"
    }

    companion object {
        const val PAIRING_TOKEN = "PAIRING_TOKEN"

        /**
         * A null token leaves the bundle empty but still attached, so init finds no token and
         * skips the automatic RequestFragment.
         */
        fun newInstance(paringToken: String?): InvitationFragment {
            val fragment = InvitationFragment()
            val bundle = Bundle()

            paringToken?.let {
                bundle.putString(PAIRING_TOKEN, it)
            }

            fragment.arguments = bundle

            return fragment
        }
    }
}
