// Stands in for the fragment properties that the Kotlin Android Extensions compiler plugin (gone from
// current Kotlin) made for layout ac_fragment_time_type: its views by id, looked up in a fragment's view.
package kotlinx.android.synthetic.main.ac_fragment_time_type

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.taltevo.android.R

val Fragment.chart: LineChart get() = requireView().findViewById(R.id.chart)
val Fragment.tv_common_count: TextView get() = requireView().findViewById(R.id.tv_common_count)
val Fragment.tv_temp_count: TextView get() = requireView().findViewById(R.id.tv_temp_count)
val Fragment.tv_unauth_count: TextView get() = requireView().findViewById(R.id.tv_unauth_count)
