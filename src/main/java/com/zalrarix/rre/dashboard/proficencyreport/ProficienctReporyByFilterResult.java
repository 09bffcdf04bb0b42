package com.zalrarix.rre.dashboard.proficencyreport;

/**
 * Reply type of getProficiencyReportByFilter; no code reads its fields.
 */
public class ProficienctReporyByFilterResult {
}
