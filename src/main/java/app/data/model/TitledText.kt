package app.data.model

/**
 * Reading title or subtitle before its setter has run throws, since both are lateinit.
 */
class TitledText {
    private lateinit var title: String
    private lateinit var subtitle: String

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun setTitle(title: String) {
        this.title = title
    }
}
