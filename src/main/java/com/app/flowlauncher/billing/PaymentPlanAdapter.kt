package com.app.flowlauncher.billing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.flowlauncher.R

/** Shows one row a plan; a tapped row shows as selected and its plan id goes to [onPlanClick]. */
class PaymentPlanAdapter(
    private var list: List<PlanModel>,
    private val onPlanClick: (String) -> Unit
) : RecyclerView.Adapter<PaymentPlanAdapter.PlanViewHolder>() {
    private var selectedPlanId: String? = null

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setList(list: List<PlanModel>) {
        this.list = list
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false))

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = list[position]
        val view = holder.itemView
        view.requireViewById<TextView>(R.id.plan_title_tv).text = plan.planTitle
        view.requireViewById<TextView>(R.id.plan_desc_tv).text = plan.planDesc
        view.requireViewById<TextView>(R.id.price_status_tv).text = plan.priceStatus
        view.requireViewById<TextView>(R.id.price_break_up_tv).text = plan.priceBreakUp
        view.requireViewById<TextView>(R.id.plan_tag_tv).text = plan.planTag
        view.isSelected = plan.id == selectedPlanId
        view.setOnClickListener {
            selectedPlanId = plan.id
            notifyDataSetChanged()
            onPlanClick(plan.id)
        }
    }
}
