/*
 * Builds Intents for links, maps, email and SMS. prepareIntent picks a path by URI scheme: mailto
 * and sms links are split into parts and rebuilt through sendEmail and sendSms, and anything else
 * opens as a view. These three paths return a chooser, while openMap returns the plain view
 * intent.
 */
package com.selrodor.live.utils

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.selrodor.live.utils.cue.CUELogger

object IntentUtils {

    @JvmStatic
    fun prepareIntent(url: String, chooserTitle: String? = null): Intent? {
        return when (Uri.parse(url).scheme) {
            "mailto" -> {
                // A mailto link without a to query parameter yields null rather than an intent.
                val to = Uri.parse(url).getQueryParameter("to") ?: return null
                val subject = Uri.parse(url).getQueryParameter("subject")
                sendEmail(to, subject, chooserTitle)
            }
            "sms" -> {
                val split = Uri.parse(url).host?.split("&") ?: return null
                CUELogger.d("boom", split.toString())
                val phone = split[0]
                val body = if (split.size > 1) split[1].replace("body=", "") else null
                sendSms(phone, body, chooserTitle)
            }
            else -> {
                openUrl(url, chooserTitle)
            }
        }
    }

    @JvmStatic
    fun openUrl(url: String, chooserTitle: String? = null): Intent {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        return Intent.createChooser(browserIntent, chooserTitle)
    }

    @JvmStatic
    fun openMap(latitude: Double, longitude: Double, label: String?, chooserTitle: String?): Intent {
        // Map point based on latitude/longitude, optionally labelled
        val addressString = "geo:0,0?q=$latitude,$longitude"
        // The label is URI-encoded and appended in parentheses after the coordinates; an empty or
        // null label adds nothing.
        val labelTag = if (!TextUtils.isEmpty(label)) "(${Uri.encode(label)})" else ""
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("$addressString$labelTag"))

        return mapIntent
    }

    @JvmStatic
    fun sendEmail(
        email: String,
        subject: String? = null,
        chooserTitle: String? = null
    ): Intent {
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
        // A null subject becomes an empty subject parameter.
        emailSelectorIntent.data = Uri.parse("mailto:$email?subject=${subject.orEmpty()}")
        return Intent.createChooser(emailSelectorIntent, chooserTitle)
    }

    @JvmStatic
    fun sendSms(
        phone: String,
        body: String? = null,
        chooserTitle: String? = null
    ): Intent {
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
        // The body travels as the sms_body extra and may be null.
        sendIntent.putExtra("sms_body", body)
        return Intent.createChooser(sendIntent, chooserTitle)
    }
}
