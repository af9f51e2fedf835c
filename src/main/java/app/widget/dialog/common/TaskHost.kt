package app.widget.dialog.common

object TaskHost {

    /** A piece of work run on request. */
    interface Task {
        fun run()
    }
}
