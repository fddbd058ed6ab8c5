// Stand-in for the RevenueCat billing SDK (a billing service with its own server and the store: not
// rebuilt). Offerings are read from [Purchases.offeringsFile], the part a dashboard would hold.
// It answers unpaid: a purchase fails and a restore finds no entitlement, unless a test sets
// [Purchases.testStorePays]. Callbacks are posted to the main thread, as the real SDK's are.
package com.revenuecat.purchases

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.NumberFormat
import java.util.Currency

class Purchases private constructor() {
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
    var offeringsFile = File("stubs/offerings.json")

    /** Only a test's own call sets this: then the store takes payment. */
    var testStorePays = false

    /** Product ids that the store was paid for. */
    val purchasedProductIds = mutableListOf<String>()

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun customerInfo(): CustomerInfo {
        val info = CustomerInfo(mapOf("premium" to EntitlementInfo(purchasedProductIds.isNotEmpty())))
        updatedCustomerInfoListener?.let { listener -> post { listener.onReceived(info) } }
        return info
    }

    companion object {
        @JvmStatic
        val sharedInstance = Purchases()
    }
}

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}

enum class PackageType { MONTHLY, ANNUAL, LIFETIME }

class Price(val formatted: String)

class StoreProduct(val id: String, private val amount: Double, currencyCode: String, private val months: Int) {
    private val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }
    val price = Price(format.format(amount))

    fun formattedPricePerMonth(): String = format.format(amount / months)
}

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct)

class Offering(val metadata: Map<String, Any?>, val availablePackages: List<Package>) {
    fun getMetadataString(key: String, default: String) = metadata[key] as? String ?: default

    fun getPackage(identifier: String) = availablePackages.first { it.identifier == identifier }
}

class Offerings(val current: Offering?)

class PurchasesError(val message: String, val underlyingErrorMessage: String? = null)

class EntitlementInfo(val isActive: Boolean)

class CustomerInfo(val entitlements: Map<String, EntitlementInfo>)

class StoreTransaction(val productIds: List<String>)

class PurchaseParams(val storePackage: Package) {
    class Builder(activity: Activity, private val storePackage: Package) {
        fun build() = PurchaseParams(storePackage)
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    val offerings = try {
        Offerings(JSONObject(offeringsFile.readText()).optJSONObject("current")?.let(::offering))
    } catch (e: Exception) {
        return post { onError(PurchasesError("Error fetching offerings.", e.toString())) }
    }
    post { onSuccess(offerings) }
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) {
    if (!testStorePays) {
        return post { onError(PurchasesError("Billing is not available.", "The store took no payment."), false) }
    }
    val productId = purchaseParams.storePackage.product.id
    purchasedProductIds.add(productId)
    val customerInfo = customerInfo()
    post { onSuccess(StoreTransaction(listOf(productId)), customerInfo) }
}

fun Purchases.restorePurchasesWith(onSuccess: (CustomerInfo) -> Unit) {
    val customerInfo = customerInfo()
    post { onSuccess(customerInfo) }
}

private fun offering(json: JSONObject): Offering {
    val packages = json.getJSONArray("packages")
    return Offering(plain(json.getJSONObject("metadata")) as Map<String, Any?>,
        (0 until packages.length()).map { index ->
            val item = packages.getJSONObject(index)
            val type = PackageType.valueOf(item.getString("type"))
            val months = if (type == PackageType.ANNUAL) 12 else 1
            Package(item.getString("identifier"), type,
                StoreProduct(item.getString("productId"), item.getDouble("amount"), item.getString("currency"), months))
        })
}

/** Turns JSON objects and arrays into the maps and lists that offering metadata holds. */
private fun plain(value: Any?): Any? = when (value) {
    is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
    is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
    else -> value
}
