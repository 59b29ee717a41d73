package databinding

/** The file browser's binding (layout activity_file_browser), under the name its callers use. */
typealias FileBrowserBinding = app.databinding.DeviceGridBinding
