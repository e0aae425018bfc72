/*
 * Bottom-sheet form that collects a birth year and a gender for one unit. setUnitId stores the
 * unit id in the arguments. onCreate reads it, gets an activity-scoped ViewModel and observes its
 * validation flags and close signal. onViewCreated wires the spinner, radio group and buttons to
 * push input into that ViewModel. Dismissal notifies the ViewModel and finishes the host activity
 * when the form was launched through it.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecButton
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class ProfileFormFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreate; onViewCreated and onDismiss both read it.
     */
    private lateinit var viewModel: ProfileFormViewModel

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_RoundCornerBottomSheetDialog
    }

    /**
     * Restores the normal guide and divider colours. It returns quietly when the fragment has no
     * context.
     */
    fun hideBirthYearError() {
        val context = this.context ?: return

        requireView().findViewById<TextView>(R.id.birthYearGuide).setTextColor(ContextCompat.getColor(context, R.color.bz_profile_guide_normal))
        requireView().findViewById<View>(R.id.birthYearDivider).setBackgroundColor(ContextCompat.getColor(context, R.color.bz_profile_divider_normal))
    }

    fun hideGenderError() {
        val context = this.context ?: return

        requireView().findViewById<TextView>(R.id.genderGuide).setTextColor(ContextCompat.getColor(context, R.color.bz_profile_guide_normal))
        requireView().findViewById<View>(R.id.genderDivider).setBackgroundColor(ContextCompat.getColor(context, R.color.bz_profile_divider_normal))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BuzzLog.d(TAG, "onCreate")

        // Written by setUnitId. Without it the sheet closes at once and no ViewModel is created.
        val unitId = this.arguments?.getString(KEY_UNIT_ID)
        if (unitId == null) {
            dismiss()
            return
        }

        val activity = this.activity ?: throw Exception("Invalid Activity")

        // Scoped to the activity rather than the fragment, so the ViewModel and its input outlive
        // recreation of this fragment. The factory supplies the activity and unit id.
        viewModel = ViewModelProvider(activity, ProfileFormViewModelFactory(activity, unitId))
                .get(ProfileFormViewModel::class.java)
        viewModel.init()

        // Observers use the fragment as lifecycle owner, so they stop receiving updates once it is
        // destroyed. A true value paints the error colours and a false value restores the normal
        // ones.
        viewModel.isBirthYearInvalid.observe(this, Observer<Boolean> { isInvalid ->
            if (isInvalid) {
                showBirthYearError()
            } else {
                hideBirthYearError()
            }
        })

        viewModel.isGenderInvalid.observe(this, Observer<Boolean> { isInvalid ->
            if (isInvalid) {
                showGenderError()
            } else {
                hideGenderError()
            }
        })

        // Only true dismisses; false is ignored.
        viewModel.close.observe(this, Observer<Boolean> { isClosing ->
            if (isClosing) {
                dismiss()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme from getTheme so the dialog uses the rounded bottom-sheet style.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bz_profile_form_fragment, container, false)
        return view
    }

    /**
     * The ViewModel hears about every dismissal, whether it came from skip, submit or the user.
     * Finishing the host activity avoids leaving an empty screen behind.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()
        val activity = this.activity
        if (activity is ProfileFormDummyActivity) {
            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The prompt string sits at position 0, followed by birthYears in reverse order. For
        // example, [1990, 1991, 1992] gives prompt, 1992, 1991, 1990.
        this.context?.let { context ->
            val birthYearAdapter = ArrayAdapter(
                    context,
                    R.layout.bz_profile_form_birth_year_spinner_item,
                    arrayOf(getString(R.string.bz_profile_select_birth_year)) + viewModel.birthYears.reversed()
            )
            birthYearAdapter.setDropDownViewResource(
                    R.layout.bz_profile_form_birth_year_spinner_dropdown_item
            )
            requireView().findViewById<AppCompatSpinner>(R.id.birthYear).adapter = birthYearAdapter
        }

        requireView().findViewById<AppCompatSpinner>(R.id.birthYear).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            // Stores the displayed text of the chosen row as birthYear. This includes the prompt
            // text when position 0 is selected.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (view as? TextView)?.text.toString().let { text ->
                    viewModel.birthYear = text
                }
            }
        }


        // Only the two known button ids change gender. Any other id, such as -1 when the group is
        // cleared, leaves the current value.
        requireView().findViewById<RadioGroup>(R.id.gender).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioMan -> viewModel.gender = ProfileFormViewModel.Gender.MALE
                R.id.radioWoman -> viewModel.gender = ProfileFormViewModel.Gender.FEMALE
            }
        }

        // Skip and submit only delegate to the ViewModel. Closing comes back through
        // viewModel.close.
        requireView().findViewById<ZenvitecButton>(R.id.skipButton).setOnClickListener {
            viewModel.skip()
        }
        requireView().findViewById<ZenvitecButton>(R.id.submitButton).setOnClickListener {
            viewModel.submit()
        }
    }

    /**
     * Replaces the whole arguments bundle. Android only allows this before the fragment's state is
     * saved, so call it before show. Arguments survive recreation, which lets onCreate read the id
     * again.
     */
    fun setUnitId(unitId: String) {
        this.arguments = Bundle().apply {
            putString(KEY_UNIT_ID, unitId)
        }
    }

    fun showBirthYearError() {
        val context = this.context ?: return

        requireView().findViewById<TextView>(R.id.birthYearGuide).setTextColor(ContextCompat.getColor(context, R.color.bz_profile_guide_error))
        requireView().findViewById<View>(R.id.birthYearDivider).setBackgroundColor(ContextCompat.getColor(context, R.color.bz_profile_divider_error))
    }

    fun showGenderError() {
        val context = this.context ?: return

        requireView().findViewById<TextView>(R.id.genderGuide).setTextColor(ContextCompat.getColor(context, R.color.bz_profile_guide_error))
        requireView().findViewById<View>(R.id.genderDivider).setBackgroundColor(ContextCompat.getColor(context, R.color.bz_profile_divider_error))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        const val TAG = "ProfileFormFragment"

        /**
         * Only setUnitId writes this key, and only onCreate reads it.
         */
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"
    }
}
