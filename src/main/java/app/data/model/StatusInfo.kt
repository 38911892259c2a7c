package app.data.model

import io.realm.RealmObject

/** Referenced by [AccountRecord]; no member of it is read anywhere. */
open class StatusInfo : RealmObject()
