/*
 * Carries the title, body text, image, item and collection ids, and push id read from one push
 * message. The public mutable fields are set directly after construction. It is Serializable, and
 * equality and hashing look only at title and message.
 */
package push.dispatch

import java.io.Serializable

class PushMessage : Serializable {
    @JvmField
    var title: String? = null
    @JvmField
    var message: String? = null
    @JvmField
    var image: String? = null
    @JvmField
    var itemId = 0
    @JvmField
    var collectionId = 0
    @JvmField
    var pushId: String? = null

    init {
        System.currentTimeMillis()
    }

    /**
     * The exact-class check means subclasses never compare equal. Two messages with the same title
     * and message but different image or ids are equal, and a null field matches only null.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || PushMessage::class.java != obj.javaClass) {
            return false
        }
        val notification = obj as PushMessage
        if (title != null) {
            if (title != notification.title) {
                return false
            }
        } else if (notification.title != null) {
            return false
        }
        if (message != null) {
            return message == notification.message
        }
        return notification.message == null
    }

    /**
     * Uses the same two fields as equals, so equal messages hash alike. For example, both null
     * gives (0*31+0)*31 = 0.
     */
    override fun hashCode(): Int {
        val hashCode: Int = (if (title != null) title.hashCode() else 0) * 31 +
                if (message != null) message.hashCode() else 0
        return hashCode * 31
    }

    /**
     * Labels the type "Notification" and quotes every field except pushId.
     */
    override fun toString(): String {
        return "Notification{title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", image='" + image + '\'' +
                ", itemId='" + itemId + '\'' +
                ", collectionId='" + collectionId + '\'' +
                ", pushId=" + pushId +
                '}'
    }
}
