/*
 * Enum singleton that builds lists of ModuleConstant identifiers for each PK display mode: normal,
 * new, MVP, rank version 1 and 2, and revenge. Each mode has an add method and a remove method.
 * Every call returns a freshly allocated ArrayList in a fixed insertion order, so a caller can
 * modify its result without affecting later calls. A remove list names the modules from other
 * modes that clash with the mode being entered. Normal, new and MVP remove nothing, while rank and
 * revenge drop their counterpart modules.
 */
package com.duowan.mobile.channelpk;

import java.util.ArrayList;
import java.util.List;

public enum ModuleFactory {

    INSTANCE;

    /**
     * Twelve modules, including PKCrownModule, which is the only entry addNewModule leaves out.
     */
    public List<String> addNorModule(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKTitleModule);
        moduleMap.add(ModuleConstant.PKRevengeDialogModule);
        moduleMap.add(ModuleConstant.PKBroadcastModule);
        moduleMap.add(ModuleConstant.PKBarBgModule);
        moduleMap.add(ModuleConstant.PKCrownModule);
        moduleMap.add(ModuleConstant.PKRevengeIconModule);
        moduleMap.add(ModuleConstant.PKBarModule);
        moduleMap.add(ModuleConstant.PKRevengeTipsModule);
        moduleMap.add(ModuleConstant.PKFocusModule);
        moduleMap.add(ModuleConstant.PKResultModule);
        moduleMap.add(ModuleConstant.PKGiftIconModule);
        return moduleMap;
    }

    public List<String> addMvpModule(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKMvpSeatModule);
        return moduleMap;
    }

    /**
     * Three modules; PKRankIconModule is also in the version 2 list.
     */
    public List<String> addRankVersion1Module(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankTicketModule);
        moduleMap.add(ModuleConstant.PKRankSvgaModule);
        moduleMap.add(ModuleConstant.PKRankIconModule);
        return moduleMap;
    }

    /**
     * Version 2 shares PKRankIconModule with version 1 and swaps the plain rank SVGA for
     * PKRankSvgaV2Module.
     */
    public List<String> addRankVersion2Module(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankIconModule);
        moduleMap.add(ModuleConstant.PKRankSvgaV2Module);
        return moduleMap;
    }

    /**
     * Same order as addNorModule minus PKCrownModule, eleven entries.
     */
    public List<String> addNewModule(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKTitleModule);
        moduleMap.add(ModuleConstant.PKRevengeDialogModule);
        moduleMap.add(ModuleConstant.PKBroadcastModule);
        moduleMap.add(ModuleConstant.PKBarBgModule);
        moduleMap.add(ModuleConstant.PKRevengeIconModule);
        moduleMap.add(ModuleConstant.PKBarModule);
        moduleMap.add(ModuleConstant.PKRevengeTipsModule);
        moduleMap.add(ModuleConstant.PKFocusModule);
        moduleMap.add(ModuleConstant.PKResultModule);
        moduleMap.add(ModuleConstant.PKGiftIconModule);
        return moduleMap;
    }

    /**
     * Five revenge modules. Logo, bar and result replace the plain ones listed in
     * removeRevengeModule, while the result SVGA and fire have no plain counterpart.
     */
    public List<String> addRevengeModule(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRevengeBarModule);
        moduleMap.add(ModuleConstant.PKRevengeLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKRevengResultSvgaModule);
        moduleMap.add(ModuleConstant.PKRevengeResultModule);
        moduleMap.add(ModuleConstant.PKRevengeFireModule);
        return moduleMap;
    }

    /**
     * Returns an empty but non-null list, so callers can iterate it without a null check.
     */
    public List<String> removeNorModule(){
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> removeMvpModule(){
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * Entering version 1 drops only PKRankSvgaV2Module, because PKRankIconModule is shared by both
     * versions.
     */
    public List<String> removeRankVersion1Module(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankSvgaV2Module);
        return moduleMap;
    }

    /**
     * Returns only PKRankSvgaModule, the version 1 counterpart of PKRankSvgaV2Module.
     */
    public List<String> removeRankVersion2Module(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankSvgaModule);
        return moduleMap;
    }

    public List<String> removeNewModule(){
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * Drops the three plain modules whose revenge variants addRevengeModule adds: logo SVGA, bar
     * and result.
     */
    public List<String> removeRevengeModule(){
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKBarModule);
        moduleMap.add(ModuleConstant.PKResultModule);
        return moduleMap;
    }


}
