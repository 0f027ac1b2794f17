package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import app.base.BaseActivity

/** Base of the promotion screens: the layout's data is read first, then its views are set up. */
abstract class BaseIapActivity(layoutId: Int) : BaseActivity(layoutId) {
    abstract fun initData()

    abstract fun initView()

    override fun initViews() {
        initData()
        initView()
    }

    override fun setupListeners() {
    }
}
