// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * The provider's vehicles (kept on the provider's record under "vehicles"): the list, choosing the
 * current one, the city's vehicle types, the licence plate register, adding and editing. A
 * sub-driver (a provider with "main_provider_id") chooses among its main provider's vehicles; its
 * own "vehicles" hold the one it drives.
 */
final class VehicleEndpoints {

    static final int ERROR_ACCESS_DENIED = 403;
    static final int ERROR_NOT_FOUND = 404;
    static final int ERROR_VEHICLE_NOT_APPROVED = 661;
    static final int ERROR_PLATE_REGISTERED = 662;

    private VehicleEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-vehicles", VehicleEndpoints::getVehicles);
        routes.post("provider/change-current-vehicle", VehicleEndpoints::changeCurrentVehicle);
        routes.post("provider/get-vehicle-types", VehicleEndpoints::getVehicleTypes);
        routes.post("provider/get_car_detail_by_plat_no", VehicleEndpoints::getCarDetailByPlateNo);
        routes.post("provider/add-vehicle", VehicleEndpoints::addVehicle);
        routes.post("provider/update-vehicle-detail", VehicleEndpoints::updateVehicleDetail);
    }

    /**
     * VehiclesResponse: "vehicle_list", the vehicles the provider may drive (a sub-driver's are
     * its main provider's), and "vehicle_detail", the one it drives now (none or one).
     */
    static Answer getVehicles(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(request.providerId());
        JsonArray current = new JsonArray();
        for (JsonElement vehicle : vehicles(provider)) {
            if (vehicle.getAsJsonObject().get("is_selected").getAsBoolean()) {
                current.add(vehicle.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("vehicle_list", vehicles(owner(state, provider)).deepCopy());
        answer.add("vehicle_detail", current);
        return Answer.json(answer);
    }

    /**
     * Makes vehicle_id, an approved vehicle of the list, the provider's current one. Error 404 for
     * a vehicle not in the list, 661 for one the admin has not approved.
     */
    static Answer changeCurrentVehicle(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(request.providerId());
        JsonObject owner = owner(state, provider);
        JsonObject chosen = find(vehicles(owner), request.param("vehicle_id"));
        if (chosen == null) {
            return Answer.error(ERROR_NOT_FOUND);
        }
        if (!chosen.get("is_approved_by_admin").getAsBoolean()) {
            return Answer.error(ERROR_VEHICLE_NOT_APPROVED);
        }
        if (owner == provider) {
            for (JsonElement vehicle : vehicles(provider)) {
                vehicle.getAsJsonObject().addProperty("is_selected", vehicle == chosen);
            }
        } else {
            JsonObject driven = chosen.deepCopy();
            driven.addProperty("is_selected", true);
            JsonArray own = new JsonArray();
            own.add(driven);
            provider.add("vehicles", own);
        }
        return Answer.success("Vehicle changed.");
    }

    /**
     * TypesResponse: the "city_types" of the city named "city" (none for a city without service).
     */
    static Answer getVehicleTypes(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String cityName = request.param("city");
        JsonArray types = new JsonArray();
        for (JsonElement city : state.cities) {
            if (city.getAsJsonObject().get("cityname").getAsString().equalsIgnoreCase(cityName)) {
                String cityId = city.getAsJsonObject().get("_id").getAsString();
                for (JsonElement type : state.vehicleTypes) {
                    if (cityId.equals(type.getAsJsonObject().get("city_id").getAsString())) {
                        types.add(type.deepCopy());
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("city_types", types);
        return Answer.json(answer);
    }

    /**
     * Looks plate_no up in the register: {"success": true, "vehicle_detail": {"valid", ...}}, with
     * valid false for a plate the register does not hold. Error 400 without a plate.
     */
    static Answer getCarDetailByPlateNo(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String plate = request.param("plate_no");
        if (isEmpty(plate)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject record = state.plateRegister.get(State.plateKey(plate));
        JsonObject detail = record != null ? record.deepCopy() : new JsonObject();
        detail.addProperty("valid", record != null);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("vehicle_detail", detail);
        return Answer.json(answer);
    }

    /**
     * Adds a vehicle (name, model, plate_no, color, service_type_id) to a main provider's list,
     * waiting for the admin's approval; a provider's first vehicle becomes its current one. Error
     * 403 for a sub-driver, 400 for a missing field or an unknown type, 662 for a plate that is
     * registered already.
     */
    static Answer addVehicle(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(request.providerId());
        if (provider.has("main_provider_id")) {
            return Answer.error(ERROR_ACCESS_DENIED);
        }
        if (isEmpty(request.param("name")) || isEmpty(request.param("model")) || isEmpty(request.param("plate_no"))
                || vehicleType(state, request.param("service_type_id")) == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (isRegistered(state, request.param("plate_no"), null)) {
            return Answer.error(ERROR_PLATE_REGISTERED);
        }
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        vehicle.addProperty("is_selected", vehicles(provider).size() == 0);
        vehicle.addProperty("is_approved_by_admin", false);
        vehicle.addProperty("is_documents_expired", false);
        setDetails(state, request, vehicle);
        vehicles(provider).add(vehicle);
        return Answer.success("Vehicle added.");
    }

    /**
     * Stores the sent details (name, model, plate_no, color, service_type_id) on the main
     * provider's vehicle vehicle_id. Error 403 for a sub-driver, 404 for a vehicle not its own,
     * 400 for an unknown type, 662 for a plate that another vehicle has.
     */
    static Answer updateVehicleDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(request.providerId());
        if (provider.has("main_provider_id")) {
            return Answer.error(ERROR_ACCESS_DENIED);
        }
        JsonObject vehicle = find(vehicles(provider), request.param("vehicle_id"));
        if (vehicle == null) {
            return Answer.error(ERROR_NOT_FOUND);
        }
        String typeId = request.param("service_type_id");
        if (typeId != null && vehicleType(state, typeId) == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String plate = request.param("plate_no");
        if (!isEmpty(plate) && isRegistered(state, plate, vehicle)) {
            return Answer.error(ERROR_PLATE_REGISTERED);
        }
        setDetails(state, request, vehicle);
        return Answer.success("Vehicle updated.");
    }

    /**
     * The provider detail's type_details for its current vehicle: the vehicle's type lends its
     * name and prices to the state's type details.
     */
    static void putVehicleType(State state, JsonObject vehicle, JsonObject typeDetails) {
        JsonElement typeId = vehicle.get("service_type");
        JsonObject type = typeId == null ? null : vehicleType(state, typeId.getAsString());
        if (type == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : type.getAsJsonObject("type_details").entrySet()) {
            typeDetails.add(entry.getKey(), entry.getValue());
        }
        typeDetails.add("base_price", type.get("base_price"));
        typeDetails.add("base_price_distance", type.get("base_price_distance"));
        typeDetails.add("distance_price", type.get("price_per_unit_distance"));
        typeDetails.add("time_price", type.get("price_for_total_time"));
    }

    private static void setDetails(State state, ApiRequest request, JsonObject vehicle) {
        for (String key : new String[]{"name", "model", "plate_no", "color"}) {
            String value = request.param(key);
            if (value != null && (key.equals("color") || !isEmpty(value))) {
                vehicle.addProperty(key, value.trim());
            }
        }
        JsonObject type = vehicleType(state, request.param("service_type_id"));
        if (type != null) {
            vehicle.add("service_type", type.get("_id"));
            vehicle.add("admin_type_id", type.get("typeid"));
        }
    }

    /**
     * The provider's "vehicles", made empty when it has none.
     */
    private static JsonArray vehicles(JsonObject provider) {
        JsonElement vehicles = provider.get("vehicles");
        if (vehicles == null || vehicles.isJsonNull()) {
            provider.add("vehicles", new JsonArray());
        }
        return provider.getAsJsonArray("vehicles");
    }

    /**
     * The provider whose vehicles this one drives: its main provider, else itself.
     */
    private static JsonObject owner(State state, JsonObject provider) {
        JsonElement mainId = provider.get("main_provider_id");
        JsonObject main = mainId == null ? null : state.providers.get(mainId.getAsString());
        return main != null ? main : provider;
    }

    private static JsonObject find(JsonArray vehicles, String id) {
        for (JsonElement vehicle : vehicles) {
            if (vehicle.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return vehicle.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject vehicleType(State state, String id) {
        for (JsonElement type : state.vehicleTypes) {
            if (type.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * True when a vehicle other than except (a sub-driver's holds a copy of its main provider's)
     * has this plate.
     */
    private static boolean isRegistered(State state, String plate, JsonObject except) {
        for (JsonObject provider : state.providers.values()) {
            JsonElement vehicles = provider.get("vehicles");
            for (JsonElement vehicle : vehicles != null && vehicles.isJsonArray() ? vehicles.getAsJsonArray() : new JsonArray()) {
                JsonObject other = vehicle.getAsJsonObject();
                boolean same = except != null && except.get("_id").equals(other.get("_id"));
                if (!same && other.has("plate_no") && State.plateKey(other.get("plate_no").getAsString()).equals(State.plateKey(plate))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
