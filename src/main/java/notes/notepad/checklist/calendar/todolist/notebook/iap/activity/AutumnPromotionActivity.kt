package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

/**
 * The autumn promotion screen is not in the first commit; only the plan type that
 * AutumnIapViewModel is given stands here.
 */
class AutumnPromotionActivity {
    data class IapPlan(val productId: String, val offerId: String)
}
