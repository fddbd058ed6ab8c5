package com.app.flowlauncher.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class SupportDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Support")
            .setMessage("Write to us at support@mail.example for any help or feature request.")
            .setPositiveButton("OK", null)
            .create()
}
