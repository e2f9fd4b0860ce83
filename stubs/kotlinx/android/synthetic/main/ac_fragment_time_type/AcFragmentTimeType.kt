// Stands in for the fragment properties that the Kotlin Android Extensions compiler plugin (gone from
// current Kotlin) made for layout ac_fragment_time_type: its views by id name, looked up in a
// fragment's view.
package kotlinx.android.synthetic.main.ac_fragment_time_type

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart

/**
 * requireView throws while the fragment has no view, where the plugin's properties gave null.
 */
private fun <T : View> Fragment.viewNamed(name: String): T =
    requireView().findViewById(resources.getIdentifier(name, "id", requireContext().packageName))

val Fragment.chart: LineChart get() = viewNamed("chart")
val Fragment.tv_common_count: TextView get() = viewNamed("tv_common_count")
val Fragment.tv_temp_count: TextView get() = viewNamed("tv_temp_count")
val Fragment.tv_unauth_count: TextView get() = viewNamed("tv_unauth_count")
