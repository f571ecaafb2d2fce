/*
 * Each constant ties a partner identifier to two workflow identifiers, one for the E2E environment
 * and one for production, so a test helper can select all three values by picking one enum entry.
 */
package com.intuit.beyond.library.testingHelpers.models

/**
 * The three values are plain strings read as given, with no format check, and entries are compared
 * by identity like any enum.
 */
enum class PartnerData(val partnerId: String, val workflowIdE2E: String, val workflowIdProd: String) {
    MARCUS_MINT("8bcc7cda-eb9e-45dd-88af-3963b728a9f7",
        "251cf938-767c-11e8-b55b-0a1be487790c",
        "ff9316ef-798d-11e8-ae5d-06a8a52edd1a"),
    SOFI("6b70ba61-7d70-4479-b8f1-bfba045f0131",
        "7a50dc02-2639-11e8-b55b-0a1be487790c",
        "7ab2935d-270e-11e8-895c-02643b45549e"),
    QUICKEN_LOANS("636f807a-2d84-11e8-9d40-af8fbc04dd48",
        "022dc8fd-3067-11e8-b55b-0a1be487790c",
        "e4a31b50-344b-11e8-895c-02643b45549e"),
    HONEST_DOLLAR("ee5072ae-2bda-11e8-9d40-af8fbc04dd48",
        "1a1c33da-2df0-11e8-b55b-0a1be487790c",
        "e468d477-344b-11e8-895c-02643b45549e"),
    UPGRADE("1d666a60-b748-4fa0-bf16-2c1dd65e550b7",
        "38f8b05f-3a0c-11e9-b55b-0a1be487790c",
        "d53e6aa1-3c7d-11e9-ae5d-06a8a52edd1a"),
    AMEX("a22af3b1-7c69-46f4-8aa7-c8fa2bff0844",
        "127c9fbf-c882-4698-95d5-7a5e5d4d4de0",
        "2f81b4b6-ed18-4be9-83d6-dc112e746aec")
}
