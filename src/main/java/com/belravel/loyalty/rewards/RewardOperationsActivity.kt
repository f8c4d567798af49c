package com.belravel.loyalty.rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import androidx.appcompat.app.AppCompatActivity
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.model.rewards.RedeemedReward
import com.belravel.loyalty.model.rewards.TransferRewardRequest
import com.belravel.loyalty.model.rewards.TransferRewardResponse
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobileapp.R
import com.belravel.nba.mobileapp.databinding.RewardOperationDialogBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Confirms one operation on a redeemed reward (claim, transfer to a name and e-mail, accept or decline a transfer,
 * retract a transfer), sends it, and returns RESULT_OK with the updated reward under "Updated_Redeemed_Reward_Object".
 * A declined transfer is no longer the user's: it returns RESULT_CANCELED.
 */
class RewardOperationsActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    companion object {
        const val REDEEMED_REWARD = "redeemed reward"
        const val OPERATION = "reward operation"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        const val UPDATED_REWARD = "Updated_Redeemed_Reward_Object"
        const val CLAIM = "claim"
        const val TRANSFER = "transfer"
        const val ACCEPT = "accept"
        const val RETRACT = "retract"

        private fun buildIntent(ctx: Context, reward: RedeemedReward, operation: String, major: String, minor: String) =
            Intent(ctx, RewardOperationsActivity::class.java).putExtra(REDEEMED_REWARD, reward).putExtra(OPERATION, operation)
                .putExtra(ANALYTICS_MAJOR, major).putExtra(ANALYTICS_MINOR, minor)

        @JvmStatic
        fun buildClaimIntent(ctx: Context, reward: RedeemedReward, major: String, minor: String) = buildIntent(ctx, reward, CLAIM, major, minor)

        @JvmStatic
        fun buildTransferIntent(ctx: Context, reward: RedeemedReward, major: String, minor: String) = buildIntent(ctx, reward, TRANSFER, major, minor)

        @JvmStatic
        fun buildAcceptIntent(ctx: Context, reward: RedeemedReward, major: String, minor: String) = buildIntent(ctx, reward, ACCEPT, major, minor)

        @JvmStatic
        fun buildRetractIntent(ctx: Context, reward: RedeemedReward, major: String, minor: String) = buildIntent(ctx, reward, RETRACT, major, minor)
    }

    private lateinit var binding: RewardOperationDialogBinding
    private lateinit var redeemedReward: RedeemedReward

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RewardOperationDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        redeemedReward = intent.getSerializableExtra(REDEEMED_REWARD) as RedeemedReward
        val operation = intent.getStringExtra(OPERATION)
        val reward = redeemedReward.reward
        binding.rewardDialogTitle.text = reward?.name
        binding.rewardDialogDescription.text = redeemedReward.transferDetails ?: reward?.description
        reward?.getExtraData(reward.extraDataJSONString)?.imageURL?.takeIf { it.isNotBlank() }?.let {
            Picasso.get().load(it.trim()).into(binding.rewardDialogImageView)
        }
        hide(binding.dialogSpinnerView)
        hide(binding.rewardDialogValidateNameView)
        hide(binding.rewardDialogValidateEmailView)
        if (operation == TRANSFER) show(binding.rewardDialogInputGroup) else hide(binding.rewardDialogInputGroup)
        binding.rewardDialogButton1Label.text = getString(
            when (operation) {
                CLAIM -> R.string.claim_label
                TRANSFER -> R.string.transfer_button_label
                ACCEPT -> R.string.accept_button_label
                else -> R.string.retract_button_label
            }
        )
        binding.rewardDialogButton2Label.text = getString(if (operation == ACCEPT) R.string.decline_button_label else R.string.dialog_cancel_label)
        binding.rewardDialogButton1Label.setOnClickListener { operation?.let { perform(it) } }
        binding.rewardDialogButton2Label.setOnClickListener {
            if (operation == ACCEPT) perform("decline") else finish()
        }
    }

    private fun perform(operation: String) {
        val id = redeemedReward.reward?.id ?: return
        val timestamp = redeemedReward.redemptionTimestamp ?: 0L
        val transferId = redeemedReward.transferID ?: ""
        val transfer = TransferRewardRequest()
        if (operation == TRANSFER) {
            transfer.recipientName = binding.rewardDialogNameInput.text.toString().trim()
            transfer.recipientEmail = binding.rewardDialogEmailInput.text.toString().trim()
            val nameValid = transfer.recipientName.isNotEmpty()
            val emailValid = Patterns.EMAIL_ADDRESS.matcher(transfer.recipientEmail).matches()
            if (nameValid) hide(binding.rewardDialogValidateNameView) else show(binding.rewardDialogValidateNameView)
            if (emailValid) hide(binding.rewardDialogValidateEmailView) else show(binding.rewardDialogValidateEmailView)
            if (!nameValid || !emailValid) return
        }
        show(binding.dialogSpinnerView)
        launch {
            val result = when (operation) {
                CLAIM -> LoyaltyRequestUtil.claimReward(id, timestamp)
                TRANSFER -> LoyaltyRequestUtil.transferReward(id, timestamp, transfer)
                ACCEPT -> LoyaltyRequestUtil.acceptReward(id, timestamp, transferId)
                RETRACT -> LoyaltyRequestUtil.retractReward(id, timestamp, transferId)
                else -> LoyaltyRequestUtil.declineReward(id, timestamp, transferId)
            }
            hide(binding.dialogSpinnerView)
            if (result is TransferRewardResponse && result.success != false) {
                if (operation == "decline") {
                    setResult(RESULT_CANCELED)
                } else {
                    redeemedReward.isClaimable = result.isClaimable
                    redeemedReward.isTransferable = result.isTransferable
                    redeemedReward.isRetractable = result.isRetractable
                    redeemedReward.isAcceptable = result.isAcceptable
                    redeemedReward.transferDetails = result.transferDetails ?: redeemedReward.transferDetails
                    redeemedReward.transferID = result.transferId ?: redeemedReward.transferID
                    result.message?.takeIf { it.isNotEmpty() }?.let { redeemedReward.message = it }
                    setResult(RESULT_OK, Intent().putExtra(UPDATED_REWARD, redeemedReward))
                }
                finish()
            } else {
                binding.rewardDialogDescription.text = (result as? LoyaltyAPIError)?.mMessage
                    ?: (result as? TransferRewardResponse)?.message ?: getString(R.string.loyalty_service_unavailable)
            }
        }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
