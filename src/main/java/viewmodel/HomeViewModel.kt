package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The home calendar's state shared by ui.MainActivity and its HomeFragment. */
class HomeViewModel : ViewModel() {

    /** Set when the calendar should go back to this month. */
    val todayChanged = MutableLiveData<Unit>()

    /** True while the shown month is not this month. */
    val todayState = MutableLiveData<Boolean>()
}
