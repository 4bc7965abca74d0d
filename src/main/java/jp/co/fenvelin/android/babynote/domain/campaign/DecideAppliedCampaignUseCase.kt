package jp.co.fenvelin.android.babynote.domain.campaign

import android.net.Uri
import javax.inject.Inject

/**
 * Decides from a visited URL whether a campaign has been applied, and which.
 */
class DecideAppliedCampaignUseCase @Inject constructor() {
    /**
     * A campaign's completion page ends its application, as in AdjustService: in
     * ".../mama_campaign/complete" the code is "mama_campaign", the segment before "complete";
     * when "complete" is the first segment the host is the code. Null for any other URL.
     */
    operator fun invoke(url: String): String? {
        val uri = Uri.parse(url)
        val segments = uri.pathSegments
        val completePosition = segments.lastIndexOf("complete")
        if (completePosition < 0) return null
        return if (completePosition > 0) segments[completePosition - 1] else uri.host
    }
}
