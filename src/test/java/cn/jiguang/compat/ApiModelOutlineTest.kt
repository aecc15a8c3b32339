/*
 * Runs under Robolectric to check that each ApiModelOutline helper builds its platform object with
 * exactly the values passed in, or with the expected defaults. Each test makes one object and
 * reads its fields back. Only the styleable test needs setup: a real ViewPager2, an attribute set
 * built in code and the styled attributes resolved from it.
 */
package cn.jiguang.compat

import android.app.NotificationManager
import android.view.View
import android.webkit.TracingConfig
import androidx.viewpager2.R
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ApiModelOutlineTest {
    @Test
    fun newNotificationChannel() {
        val channel = ApiModelOutline.newNotificationChannel("freight", "Freight", NotificationManager.IMPORTANCE_HIGH)
        assertEquals("freight", channel.id)
        assertEquals("Freight", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    @Test
    fun newTracingConfigBuilder() {
        val config = ApiModelOutline.newTracingConfigBuilder().build()
        // A builder with nothing set must give no predefined categories and continuous recording.
        assertEquals(TracingConfig.CATEGORIES_NONE, config.predefinedCategories)
        assertEquals(TracingConfig.RECORD_CONTINUOUSLY, config.tracingMode)
    }

    @Test
    fun saveStyleableAttributes() {
        val context = RuntimeEnvironment.getApplication()
        val viewPager2 = ViewPager2(context)
        // The orientation comes straight from this built attribute set rather than from a style or
        // layout resource, so its recorded source resource id is expected to be 0.
        val set = Robolectric.buildAttributeSet().addAttribute(android.R.attr.orientation, "vertical").build()
        val attributes = context.obtainStyledAttributes(set, R.styleable.ViewPager2)
        // View records attribute sources only while this static debug flag is on, so the flag must
        // be set before the save call, or nothing would be recorded.
        ReflectionHelpers.setStaticField(View::class.java, "sDebugViewAttributes", true)
        ApiModelOutline.saveStyleableAttributes(viewPager2, context, R.styleable.ViewPager2, set, attributes, 0, 0)
        assertEquals(mapOf(android.R.attr.orientation to 0), viewPager2.attributeSourceResourceMap)
    }

    @Test
    fun newWebMessage() {
        // A message built with no ports must report null, not an empty array.
        val message = ApiModelOutline.newWebMessage("arrived", null)
        assertEquals("arrived", message.data)
        assertNull(message.ports)
    }
}
