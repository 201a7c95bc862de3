/*
 * Implements ProductRepository over three remote sources: a Firestore database holding saved
 * products and a certified list, an open food database queried by barcode, and a product-name
 * service used when requesting an addition. The HTTP lookups go through one shared Volley queue,
 * and the private listener classes turn their JSON replies into calls to the caller's callbacks.
 * Firestore reads hand snapshots to listeners that convert each document map into a model by
 * serialising it with Gson and parsing it back. Every public method starts an asynchronous request
 * and returns at once, so callers learn the outcome only through the callbacks they pass.
 */
package com.telsatec.isitvegan.data.product

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.telsatec.isitvegan.data.AccentNormalizer
import com.telsatec.isitvegan.data.AnalyticsLogger
import com.telsatec.isitvegan.models.Ingredient
import com.telsatec.isitvegan.models.ProductModel
import com.telsatec.isitvegan.models.ProductSuggestion
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import org.json.JSONObject
import java.util.ArrayList

class FirestoreProductSource(val context: Context): ProductRepository {

    /**
     * Assigned once in init and used by every Firestore method below.
     */
    private val firestore: FirebaseFirestore
    // One request queue, and so one set of dispatcher threads, for all lookups of this source.
    private val queue by lazy { Volley.newRequestQueue(context) }
    init {
        val database = FirebaseDatabase.getInstance().getReference("scanner")
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        } catch (e: Exception) {
        }
        firestore = FirebaseFirestore.getInstance()
    }
    override fun fetchIngredients(barcode: String, onIngredientsResult: (ingredients: Array<Ingredient>) -> Unit, onNameResult: (name: String) -> Unit, onNameNotFound: () -> Unit) {
        // Base address of the open food database; a run or test may point it at a local server.
        val baseUrl = System.getProperty("isitvegan.foodDatabaseUrl", "https://world.openfoodfacts.org")
        // With the default base, barcode 789 gives .../api/v0/product/789.json.
        val url = "$baseUrl/api/v0/product/$barcode.json"

        // The same onNameNotFound goes to both listeners, so a failed request and a reply without
        // a product name look the same to the caller.
        val listener = OpenFoodFactsResponseListener(onIngredientsResult,onNameResult,onNameNotFound)
        val stringRequest = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            listener,
            OpenFoodFactsErrorListener(onNameNotFound)
        )

        queue.add(stringRequest)
    }

    override fun saveProduct(productModel: ProductModel) {
        // The model's id is the document key, so saving with the same id again overwrites the
        // stored product instead of adding a second one; fetchProduct reads by barcode, so it
        // finds this product only when the id is that barcode.
        firestore.collection("products").document(productModel.id).set(productModel)
    }

    override fun fetchProduct(
        barcode: String,
        onSuccess: (product: ProductModel) -> Unit,
        onProductNotFound: () -> Unit,
        errorCallback: () -> Unit
    ) {
        firestore
            .collection("products")
            .document(barcode)
            .get()
            .addOnSuccessListener(object: OnSuccessListener<DocumentSnapshot> {
                override fun onSuccess(result: DocumentSnapshot?) {
                    try {
                        val gson = Gson()
                        // A missing document has null data; that case still goes to onSuccess,
                        // with a model holding the barcode, an empty list and nulls, so
                        // onProductNotFound runs only when the read itself fails. Any exception in
                        // this block, including a Gson parse error, is logged for the barcode and
                        // becomes errorCallback.
                        if(result!!.data != null) {
                            val json = gson.toJson(result.data)
                            onSuccess(gson.fromJson(json, ProductModel::class.java))
                        } else {
                            onSuccess(ProductModel(
                                barcode, null,
                                ArrayList(), null, null
                            ))
                        }
                    } catch (e: Exception) {
                        AnalyticsLogger(context).logProductCrash(barcode)
                        errorCallback()
                    }
                }
            })
            .addOnFailureListener(ProductNotFoundListener(onProductNotFound))
    }

    override fun searchSuggestions(
        currentProductName: String,
        onResult: (ArrayList<ProductSuggestion>) -> Unit
    ) {
        // Each call downloads the whole certified collection; the matching happens on the device
        // in SuggestionSearchListener.
        val collection = firestore.collection("certified")
        collection
            .get()
            .addOnSuccessListener(SuggestionSearchListener(currentProductName,onResult))
    }

    override fun loadProductHistory(onSuccess: (List<ProductModel>) -> Unit) {
        firestore.collection("products")
            .get()
            .addOnSuccessListener(ProductListListener(onSuccess))
    }

    override fun requestProductAddition(barcode:String,onNameResult: (name: String) -> Unit, onNameNotFound: () -> Unit) {
        // Base address of the product-name service; a run or test may point it at a local server.
        val baseUrl = System.getProperty("isitvegan.productNameServiceUrl", "https://api.cosmos.bluesoft.com.br")
        val url = "$baseUrl/gtins/$barcode.json"

        val listener = CosmosDescriptionListener(onNameResult,onNameNotFound)
        val stringRequest = CosmosRequest(url,onNameResult,onNameNotFound,Request.Method.GET,url,null, listener, CosmosErrorListener(onNameNotFound))

        queue.add(stringRequest)
    }

    private class CosmosRequest(
        url: String,
        onNameResult: (name: String) -> Unit,
        onNameNotFound: () -> Unit,
        method: Int,
        urlAgain: String,
        jsonRequest: JSONObject?,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : JsonObjectRequest(
        method,
        urlAgain,
        jsonRequest,
        listener,
        errorListener
    ) {
        /**
         * These headers are sent with the GET to the product-name service.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["Content-Type"] = "application/json"
            params["X-Cosmos-Token"] = ""
            return params
        }
    }

    private class ProductListListener(private val onProducts: (List<ProductModel>) -> Unit) : OnSuccessListener<QuerySnapshot> {
        override fun onSuccess(result: QuerySnapshot) {
            try {
                val list = ArrayList<ProductModel>()
                // If any single document fails to convert, the catch drops the whole list and
                // onProducts is never called.
                for(product in result) {
                    val gson = Gson()
                    list.add(gson.fromJson(gson.toJson(product.data),ProductModel::class.java))
                }
                onProducts(list)
            } catch (e: Exception) {
                print("Read database error")
            }
        }
    }

    private class SuggestionSearchListener(private val currentProductName: String, private val onResult: (ArrayList<ProductSuggestion>) -> Unit) : OnSuccessListener<QuerySnapshot> {
        override fun onSuccess(result: QuerySnapshot) {
            val list = ArrayList<ProductSuggestion>()
            val gson = Gson()
            for (documentSnapshot in result.documents) {
                val product =
                    gson.fromJson(gson.toJson(documentSnapshot.data), ProductSuggestion::class.java)
                // Both names pass through the normalizer and are upper-cased, so case and any
                // difference the normalizer removes do not stop a match.
                val normalizedProductName = AccentNormalizer.INSTANCE.normalize(product.name).uppercase()
                val normalizedCurrentName = AccentNormalizer.INSTANCE.normalize(currentProductName).uppercase()
                // A certified product is suggested when the two names share a word
                if (normalizedCurrentName.split(' ')
                        .intersect(normalizedProductName.split(' '))
                        .isNotEmpty()
                ) {
                    list.add(product)
                }
            }
            // Called once with every match, or with an empty list when nothing matches.
            onResult(list)
        }
    }

    private class CosmosErrorListener(private val onNameNotFound: () -> Unit) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            onNameNotFound()
        }
    }

    private class CosmosDescriptionListener(private val onNameResult: (name: String) -> Unit,private val onNameNotFound: () -> Unit) : Response.Listener<JSONObject> {
        override fun onResponse(response: JSONObject) {
            // Only the description field is read; a reply without it counts as not found, the same
            // as a request error in CosmosErrorListener.
            if(response.has("description")) {
                val name = response.get("description").toString()
                onNameResult(name)
            } else {
                onNameNotFound()
            }
        }
    }

    private class ProductNotFoundListener(private val onProductNotFound: () -> Unit) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            onProductNotFound()
        }
    }

    private class OpenFoodFactsResponseListener(private val onIngredientsResult: (ingredients: Array<Ingredient>) -> Unit,private val onNameResult: (name: String) -> Unit,private val onNameNotFound: () -> Unit) : Response.Listener<JSONObject> {
        override fun onResponse(response: JSONObject) {
            // For a reply whose product has two ingredients and a product_name,
            // onIngredientsResult runs and then onNameResult. If ingredients are present but there
            // is no name, onIngredientsResult and then onNameNotFound both run. A product value
            // that is not a JSON object becomes null through the safe cast and leads to
            // onNameNotFound.
            if(response.has("product")) {
                val product = (response.get("product")as? JSONObject)
                if(product != null && product.has("ingredients")) {
                    val gson = Gson()
                    val ingredients =
                        gson.fromJson(
                            product.get("ingredients").toString(),
                            Array<Ingredient>::class.java
                        )
                    // An empty ingredients array is not reported at all, so the caller gets no
                    // ingredients callback.
                    if(ingredients.isNotEmpty()) {
                        onIngredientsResult(ingredients)
                    }
                }
                if(product != null && product.has("product_name")) {
                    val name = product.get("product_name").toString()
                    onNameResult(name)
                    return
                }
            }
            onNameNotFound()
        }
    }

    private class OpenFoodFactsErrorListener(private val onNameNotFound: () -> Unit) : Response.ErrorListener {
        /**
         * Any Volley error, including error statuses and timeouts, ends in onNameNotFound; the
         * ingredients callback never runs on this path.
         */
        override fun onErrorResponse(error: VolleyError?) {
            onNameNotFound()
        }
    }
}
