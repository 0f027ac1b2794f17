package survey

import notes.notepad.checklist.calendar.todolist.notebook.R

/** The answers the feature survey offers, each with its label. */
enum class SurveyOption(val labelRes: Int) {
    FIRST(R.string.survey_option_first),
    SECOND(R.string.survey_option_second),
    THIRD(R.string.survey_option_third)
}
