// Stands in for the view properties that the Kotlin Android Extensions compiler plugin (gone from
// current Kotlin) made for layout ac_fragment_auth_type: its views by id name, looked up in a View.
package kotlinx.android.synthetic.main.ac_fragment_auth_type.view

import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart

private fun <T : View> View.viewNamed(name: String): T =
    findViewById(resources.getIdentifier(name, "id", context.packageName))

val View.chart: PieChart get() = viewNamed("chart")
val View.tv_common_count: TextView get() = viewNamed("tv_common_count")
val View.tv_temp_count: TextView get() = viewNamed("tv_temp_count")
val View.tv_unauth_count: TextView get() = viewNamed("tv_unauth_count")
