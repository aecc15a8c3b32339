// Stand-in for the closed vendor SDK's shipping note (com.hdgq.locationlib): the fields that
// FreightLocationModule sets. Fields left unset stay null, so fastjson leaves them out.
package com.hdgq.locationlib.entity

class ShippingNoteInfo {
    var shippingNoteNumber: String? = null
    var serialNumber: String? = null
    var startCountrySubdivisionCode: String? = null
    var endCountrySubdivisionCode: String? = null
    var startLongitude: Double? = null
    var startLatitude: Double? = null
    var startLocationText: String? = null
    var endLongitude: Double? = null
    var endLatitude: Double? = null
    var endLocationText: String? = null
    var vehicleNumber: String? = null
    var driverName: String? = null
}
