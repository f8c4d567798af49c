package verticalVideo.carousel

import com.belravel.common.android.xml.Node

/** The story carousel's stories. */
class Stories {
    /** One story: {@code <Story Id Uuid>} with ThumbnailUrl, UpdateTime and StoryUrl (the link that opens it), and its tags. */
    class Story(node: Node, val tags: ArrayList<String>) {
        val uuid: String = node.getAttributeWithName("Uuid")
        val thumbnailUrl: String = node.getTextForChild("ThumbnailUrl")
        val updateTime: String = node.getTextForChild("UpdateTime")
        val storyUrl: String = node.getTextForChild("StoryUrl")
    }
}
