package app.data.model

/**
 * A titled text: a product-detail tab's title and its description (HTML). Both start null.
 */
class TitledText {
    var title: String? = null
    var description: String? = null
}
